package unnamed;

import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmusdt.wallet.R;
import com.google.android.material.chip.ChipGroup;
import com.taltalor.app.entity.ActivityMeta;
import com.taltalor.app.entity.ErrorEnvelope;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The activity page's callbacks, picked by kind: 0 to 3 observe the view model's wallet, loading
 * state, stored transactions and errors; 4 joins two fetched history lists; 5 is the pull to
 * refresh; 6 and 7 are the chain and direction filter chips.
 */
public final class ActivityFragmentCallback implements Observer<Object>, ThrowingBiFunction<Object, Object, Object>,
        SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {
    public final ActivityFragment fragment;
    public final int kind;

    public ActivityFragmentCallback(ActivityFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        ActivityFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // Another wallet: its stored rows and history replace the old wallet's.
                if (value != null) {
                    fragment.onWalletChanged();
                }
                return;
            case 1:
                if (fragment.systemView != null) {
                    fragment.systemView.showProgress((Boolean) value);
                }
                return;
            case 2: {
                ActivityMeta[] metas = (ActivityMeta[]) value;
                fragment.transactionMetas = metas == null ? new ActivityMeta[0] : metas;
                fragment.updateLastTimestamp(fragment.transactionMetas);
                fragment.rebuildList();
                return;
            }
            default: {
                ErrorEnvelope error = (ErrorEnvelope) value;
                if (fragment.systemView != null) {
                    fragment.systemView.showProgress(false);
                }
                if (error != null && fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), error.message == null
                            ? fragment.getString(R.string.activity_load_failed) : error.message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /** Both lists in one, first then second; a missing list counts as empty. */
    @Override
    public Object apply(Object first, Object second) {
        ArrayList merged = new ArrayList();
        if (first != null) merged.addAll((Collection) first);
        if (second != null) merged.addAll((Collection) second);
        return merged;
    }

    @Override
    public void onRefresh() {
        fragment.reloadAll();
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        ActivityFragment fragment = this.fragment;
        if (kind == 6) {
            String chainType = null;
            if (checkedId == R.id.activity_filter_evm) chainType = "EVM";
            else if (checkedId == R.id.activity_filter_tron) chainType = "TRON";
            else if (checkedId == R.id.activity_filter_solana) chainType = "SOLANA";
            else if (checkedId == R.id.activity_filter_bitcoin) chainType = "BITCOIN";
            // Keeps the counterparty filter; only the chain changes.
            int chain = chainType == null ? 0 : ValueUtils.chainTypeOrdinal(chainType);
            if (chain != fragment.chainFilter) {
                fragment.applyFilters(chainType, fragment.counterpartyFilter);
            }
            return;
        }
        // Records carry their direction as "in" or "out"; no chip (or "all") shows both.
        if (checkedId == R.id.activity_direction_in) fragment.typeFilter = "in";
        else if (checkedId == R.id.activity_direction_out) fragment.typeFilter = "out";
        else fragment.typeFilter = null;
        fragment.rebuildList();
    }
}
