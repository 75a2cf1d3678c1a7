package unnamed;

import com.taltalor.app.entity.DApp;
import com.taltalor.app.util.DAppStorage;

import java.util.ArrayList;

/**
 * Keeps the user's stored dapps in step with the discover page: an added dapp is stored (once,
 * matched by name), a removed one is taken out of the stored list.
 */
public final class DiscoverDappClickListener implements DiscoverDataSource {
    public final DiscoverDappsFragment fragment;

    public DiscoverDappClickListener(DiscoverDappsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDappToggled(DApp dapp) {
        try {
            ArrayList<DApp> stored = DAppStorage.loadDApps(fragment.getContext());
            DApp match = null;
            for (DApp candidate : stored) {
                if (candidate.getName().equals(dapp.getName())) {
                    match = candidate;
                    break;
                }
            }
            if (dapp.isAdded()) {
                if (match == null) {
                    stored.add(dapp);
                } else {
                    match.setAdded(true);
                }
            } else if (match != null) {
                stored.remove(match);
            }
            DAppStorage.saveDApps(fragment.getContext(), stored);
            if (fragment.getParentFragment() instanceof DappBrowserFragment) {
                ((DappBrowserFragment) fragment.getParentFragment()).onDappsChanged();
            }
        } catch (Exception e) {
            // The page keeps its shown state; the next visit reloads it from storage.
            TimberLog.log(e);
        }
    }
}
