/*
 * Passes a tapped DApp from the browser fragment up to its parent fragment manager as a fragment
 * result under the key "dapp_click". The DApp is parcelled into the bundle under that same key,
 * for any listener registered on that key.
 */
package unnamed;

import android.os.Bundle;

import com.taltalor.app.entity.DApp;

import java.io.Serializable;

public final class DappClickHandler implements Serializable {
    public final DappBrowserFragment fragment;

    public DappClickHandler(DappBrowserFragment dappBrowserFragment) {
        this.fragment = dappBrowserFragment;
    }

    public final void onDappClick(DApp dApp) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("dapp_click", dApp);
        this.fragment.getParentFragmentManager().setFragmentResult("dapp_click", bundle);
    }
}
