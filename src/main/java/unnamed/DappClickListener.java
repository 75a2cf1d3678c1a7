/*
 * Click handler for dapp rows whose action depends on kind. Kinds 0 and 1 pass the dapp to the
 * adapter's data source. Any other kind removes the dapp from the stored "my dapps" list, reloads
 * that list into the fragment's adapter, refreshes the adapter, notifies the fragment, and posts a
 * fragment result under key dapp_click.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.taltalor.app.entity.DApp;
import com.taltalor.app.util.DAppStorage;

public final class DappClickListener implements View.OnClickListener {
    public final int kind;
    public final MultiTypeAdapter owner;
    public final DApp dapp;

    public DappClickListener(MultiTypeAdapter multiTypeAdapter, DApp dApp, int kind) {
        this.kind = kind;
        this.owner = multiTypeAdapter;
        this.dapp = dApp;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((DappClickHandler) this.owner.dataSource).onDappClick(this.dapp);
                return;
            case 1:
                ((DappClickHandler) this.owner.dataSource).onDappClick(this.dapp);
                return;
            default:
                // The adapter's host must be a KindedCallbackHandler whose target is a
                // DappBrowserFragment, otherwise this cast throws.
                DappBrowserFragment dappBrowserFragment = (DappBrowserFragment) ((KindedCallbackHandler) this.owner.host).target;
                DAppStorage.removeFromMyDapps(dappBrowserFragment.getContext(), this.dapp.getUrl());
                MultiTypeAdapter multiTypeAdapter = dappBrowserFragment.dappsAdapter;
                // Storage is read again after the removal, so the adapter's items match what is
                // now saved.
                multiTypeAdapter.items = DAppStorage.getMyDapps(dappBrowserFragment.getContext());
                multiTypeAdapter.refresh();
                dappBrowserFragment.onDappsChanged();
                Bundle bundle = new Bundle();
                // Listeners on the parent fragment manager receive the removed dapp under key
                // dapp_remove.
                bundle.putParcelable("dapp_remove", this.dapp);
                dappBrowserFragment.getParentFragmentManager().setFragmentResult("dapp_click", bundle);
                return;
        }
    }
}
