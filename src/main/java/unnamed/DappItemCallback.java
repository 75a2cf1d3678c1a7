package unnamed;

import com.taltalor.app.entity.DApp;

/**
 * Told when a row of the user's dapp list is tapped.
 */
public interface DappItemCallback {
    void onDappClick(DApp dapp);
}
