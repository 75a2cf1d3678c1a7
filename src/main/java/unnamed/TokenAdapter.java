/*
 * Backs a RecyclerView of token rows, each showing a name and a switch whose state lives in the
 * row's TokenCardMeta.isEnabled. initialize fills the list from the token sync's cached tokens,
 * while setTokens and addToken go through addOrReplace, which keeps one row per chain and address.
 * Flipping a switch writes straight into the bound meta, and getSelectedItems reads those flags
 * back. Set wallet before calling initialize, or the list starts empty.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.service.AssetDefinitionService;

import java.util.ArrayList;
import java.util.List;

/**
 * The tokens found for an address, one row each with a switch; the switched-on rows are the ones
 * to add. A token found twice (by chain and address) keeps one row.
 */
public final class TokenAdapter extends RecyclerView.Adapter<TokenAdapter.Row> {
    public final WalletTokenSync tokensService;
    public final RealmProvider realmStore;
    public final AssetDefinitionService assetDefinitionService;
    public final List<TokenCardMeta> items = new ArrayList<>();
    public Wallet wallet;

    public TokenAdapter(WalletTokenSync tokensService, RealmProvider realmStore,
                        AssetDefinitionService assetDefinitionService) {
        this.tokensService = tokensService;
        this.realmStore = realmStore;
        this.assetDefinitionService = assetDefinitionService;
    }

    /** Starts the list from the wallet's own tokens, so the switches show what it already holds. */
    public void initialize() {
        // Clearing first lets a second call rebuild the list instead of appending the same tokens
        // again.
        items.clear();
        // With no wallet set, the list stays empty but is still redrawn.
        if (wallet != null) {
            // Cached values that are not Token objects are skipped.
            for (Object entry : tokensService.cachedTokens.values()) {
                if (entry instanceof Token) {
                    TokenCardMeta meta = new TokenCardMeta((Token) entry, "");
                    // The switch starts where the token's stored shown/hidden state is.
                    meta.isEnabled = ((Token) entry).tokenInfo.isEnabled;
                    items.add(meta);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setTokens(TokenCardMeta[] tokens, boolean replace) {
        // With replace false the new tokens merge in; for example, items [A(chain 1, 0xab)] plus
        // setTokens([A'(chain 1, 0xAB), B], false) gives [A', B], with A' keeping A's position.
        if (replace) {
            items.clear();
        }
        for (TokenCardMeta meta : tokens) {
            addOrReplace(meta);
        }
        notifyDataSetChanged();
    }

    public void addToken(TokenCardMeta meta) {
        addOrReplace(meta);
        notifyDataSetChanged();
    }

    /**
     * The list is new, but it holds the same meta objects as the rows, so later switch changes
     * also alter its entries.
     */
    public ArrayList<TokenCardMeta> getSelectedItems() {
        ArrayList<TokenCardMeta> selected = new ArrayList<>();
        for (TokenCardMeta meta : items) {
            if (meta.isEnabled) {
                selected.add(meta);
            }
        }
        return selected;
    }

    /**
     * Linear scan: the chains are compared with == and the addresses ignoring case, and the first
     * match is overwritten in place.
     */
    private void addOrReplace(TokenCardMeta meta) {
        for (int i = 0; i < items.size(); i++) {
            TokenCardMeta existing = items.get(i);
            if (existing.getChain() == meta.getChain() && existing.getAddress().equalsIgnoreCase(meta.getAddress())) {
                items.set(i, meta);
                return;
            }
        }
        items.add(meta);
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_token, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        TokenCardMeta meta = items.get(position);
        // The name is looked up live from the sync; a token it doesn't know shows its address
        // instead.
        Token token = tokensService.getToken(meta.getChain(), meta.getAddress());
        row.name.setText(token != null ? token.getFullName() : meta.getAddress());
        // Recycled rows still carry the previous row's listener, and setChecked would fire it and
        // write this state into the old row's meta.
        row.enabled.setOnCheckedChangeListener(null);
        row.enabled.setChecked(meta.isEnabled);
        // This listener is how switch changes reach getSelectedItems.
        row.enabled.setOnCheckedChangeListener((button, checked) -> meta.isEnabled = checked);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView name;
        public final CompoundButton enabled;

        public Row(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            enabled = itemView.findViewById(R.id.switch_enabled);
        }
    }
}
