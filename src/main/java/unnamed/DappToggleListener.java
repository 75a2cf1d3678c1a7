package unnamed;

import android.view.View;

import com.taltalor.app.entity.DApp;

/**
 * The add (kind 0) and remove (kind 1) buttons of a dapp row on the discover page. The row flips
 * at once to show the other button, and the matching data source stores the change.
 */
public final class DappToggleListener implements View.OnClickListener {
    public final DiscoverAdapter adapter;
    public final DApp dapp;
    public final ActivityItemHolder holder;
    public final int kind;

    public DappToggleListener(DiscoverAdapter adapter, DApp dapp, ActivityItemHolder holder, int kind) {
        this.adapter = adapter;
        this.dapp = dapp;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        boolean add = kind == 0;
        dapp.setAdded(add);
        holder.timeText.setVisibility(add ? View.GONE : View.VISIBLE);
        holder.amountText.setVisibility(add ? View.VISIBLE : View.GONE);
        // disposables holds the add listener and latencies the remove listener in this mode.
        DiscoverDataSource source = (DiscoverDataSource) (add ? adapter.disposables : adapter.latencies);
        source.onDappToggled(dapp);
    }
}
