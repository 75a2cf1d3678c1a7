package unnamed;

import android.view.ViewGroup;

import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.token.entity.ContractAddress;

/**
 * The wallet page's list: token rows (view type 1005) and the warning card (view type 1) above
 * them. A tap on a token row goes to the page.
 */
public final class WalletTokenAdapter extends TokenListFragment {
    public static final int TYPE_WARNING = 1;
    public static final int TYPE_TOKEN = 1005;

    /** The rows as the page edits them after a swipe. */
    public final Rows tokenList = new Rows();

    public WalletTokenAdapter(WalletFragment fragment, AssetDefinitionService assetService, WalletTokenSync tokensService) {
        super(fragment, assetService);
        this.tokensService = tokensService;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_WARNING) {
            return new WarningViewHolder(parent);
        }
        TokenHolder holder = new TokenHolder(parent, tokensService);
        holder.itemView.setOnClickListener(v -> scrollableView.onTokenClick(v, holder.token, null));
        return holder;
    }

    /**
     * Takes the row of the token with this stored-row key (as Token.getDatabaseKey gives it) out
     * of the list, so a hidden token leaves the page at once. Returns the row, or null when the
     * token is not shown.
     */
    public TokenUpdate removeToken(String databaseKey) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof TokenSortedItem) {
                TokenSortedItem row = (TokenSortedItem) item;
                TokenCardMeta meta = (TokenCardMeta) row.value;
                if (new ContractAddress(meta.getChain(), meta.getAddress()).getAddressKey().equals(databaseKey)) {
                    items.remove(row);
                    return row;
                }
            }
        }
        return null;
    }

    public final class Rows {
        /** A hidden row leaves the list; any other update puts the row back in its place. */
        public void update(TokenUpdate row, boolean hidden) {
            if (row == null) {
                return;
            }
            if (hidden) {
                items.remove(row);
            } else {
                items.add(row);
            }
        }
    }
}
