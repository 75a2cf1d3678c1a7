package unnamed;

import com.taltalor.app.entity.tokens.TokenCardMeta;

/**
 * A token row rebuilt when a token is switched on or off in the management list.
 */
public final class TokenListItem extends ManageTokensSortedItem {
    public TokenListItem(int viewType, TokenCardMeta meta, long weight) {
        super(viewType, meta, weight);
    }
}
