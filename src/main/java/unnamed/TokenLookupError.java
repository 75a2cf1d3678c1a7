package unnamed;

import android.view.View;

import androidx.core.util.Consumer;

import com.google.android.material.chip.ChipGroup;
import com.taltalor.app.ui.MultiChainTokenManagementActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The token management screen's callbacks, by kind: 0 a filter chip was picked, 3 a token's row
 * was switched off, 4 the tokens loaded, 1 loading them failed.
 */
public final class TokenLookupError implements ChipGroup.OnCheckedChangeListener, Consumer, ThrowingConsumer {
    public final MultiChainTokenManagementActivity activity;
    public final int kind;

    public TokenLookupError(MultiChainTokenManagementActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The chips stand in filter order (all, verified, stocks), so the picked chip's place is the filter mode. */
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        View chip = group.findViewById(checkedId);
        activity.filterMode = chip != null ? Math.max(0, group.indexOfChild(chip)) : 0;
        activity.filterTokens(query());
    }

    @Override
    public void accept(Object value) {
        if (kind == 3) {
            // A switched-off token is hidden for this wallet; the restore button brings it back.
            ChainOption token = (ChainOption) value;
            TokenStore.setTokenVisible(activity, activity.walletAddress, token.chain, token.address, false);
            activity.filterTokens(query());
            return;
        }
        activity.loadingProgress.setVisibility(View.GONE);
        if (kind == 4) {
            // The custom tokens added for the chains shown are listed too, while the balance
            // source does not report them.
            List<ChainOption> tokens = new ArrayList<>((List<ChainOption>) value);
            for (NetworkType type : new NetworkType[] {NetworkType.TRON, NetworkType.SOLANA}) {
                if (activity.chain == null || activity.chain == type) {
                    ChainTokenEntries.addChainEntries(activity, activity.walletAddress, type, tokens);
                }
            }
            activity.tokens = tokens;
            activity.filterTokens(query());
        } else {
            TimberLog.logError((Throwable) value);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    private String query() {
        return activity.searchInput != null ? activity.searchInput.getText().toString() : "";
    }
}
