package unnamed;

import com.taltalor.app.entity.Wallet;

/**
 * Told when the active wallet changes, so a view can rebind to it.
 */
public interface ChangeObserver {
    void onWalletChanged(Wallet wallet);
}
