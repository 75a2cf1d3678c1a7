package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.ContractLocator;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import java.util.ArrayList;

/**
 * Base of the Hilt-injected pages that carry their own toolbar. Subclasses inject from both
 * onAttach overloads and answer the home screen's wallet and reload requests.
 */
public abstract class HiltToolbarFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /** The title view inside the page's toolbar, found by {@link #setupToolbar}. */
    public TextView toolbarTitle;

    /**
     * Finds the page's toolbar title; pages set the text after inflating.
     */
    public void setupToolbar(View view) {
        toolbarTitle = view.findViewById(R.id.toolbar_title);
    }

    /** The page's fragment component, made once from its activity's. */
    @Override
    public GeneratedComponentManager<Object> componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /** View models of the page come from the Hilt view-model map. */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
