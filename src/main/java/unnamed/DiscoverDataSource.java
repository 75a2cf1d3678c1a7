package unnamed;

import com.taltalor.app.entity.DApp;

/**
 * Receives the add or remove taps on a listed dapp of the discover page; the dapp's added flag
 * already tells which of the two it was.
 */
public interface DiscoverDataSource {
    void onDappToggled(DApp dapp);
}
