package unnamed;

import com.taltalor.app.entity.DApp;

/**
 * Told when the user adds a dapp from the discover page to their list, or removes it.
 */
public interface DiscoverDataSource {
    void onDappToggled(DApp dapp);
}
