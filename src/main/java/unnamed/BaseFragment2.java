package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.ContractLocator;

import java.util.ArrayList;

/**
 * Base of the Hilt-injected pages that carry their own toolbar. Subclasses inject from both
 * onAttach overloads and answer the home screen's wallet and reload requests.
 */
public abstract class BaseFragment2 extends BaseFragment {
    /** The title view inside the page's toolbar, found by {@link #setupToolbar}. */
    public TextView toolbarTitle;

    /**
     * Finds the page's toolbar title; pages set the text after inflating.
     */
    public void setupToolbar(View view) {
        toolbarTitle = view.findViewById(R.id.toolbar_title);
    }

    public void inject() {
        injectComponent();
    }

    public void injectComponent() {
    }

    /** Closes whatever database the page holds open while visible. */
    public void releaseRealm() {
    }

    public void reload() {
    }

    public void reloadAll() {
        reload();
    }

    public void scrollToTop() {
    }

    public void onWalletChanged() {
    }

    /** Contracts the user hid or removed; pages drop their rows. */
    public void removeContracts(ArrayList<ContractLocator> removed) {
    }
}
