package unnamed;

import com.taltalor.app.entity.tokens.TokenCardMeta;

/**
 * A token row of the token management list; the view type tells enabled, disabled and popular
 * sections apart, the weight orders rows within a section.
 */
public final class ManageTokensSortedItem extends TokenUpdate {
    public ManageTokensSortedItem(int viewType, TokenCardMeta meta, long weight) {
        super(viewType, meta, weight);
    }
}
