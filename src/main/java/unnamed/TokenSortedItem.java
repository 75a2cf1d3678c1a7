package unnamed;

import com.taltalor.app.entity.tokens.TokenCardMeta;

/**
 * A token row of the wallet list, sorted by its card's name weight.
 */
public final class TokenSortedItem extends TokenUpdate {
    public TokenSortedItem(int kind, TokenCardMeta meta, long weight) {
        super(kind, meta, weight);
    }
}
