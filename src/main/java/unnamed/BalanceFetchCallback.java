package unnamed;

import androidx.fragment.app.Fragment;

import com.taltalor.app.ui.BitcoinWalletContainerActivity;

/**
 * Run when a Bitcoin account page must show fresh data: after a pending send was seen to
 * confirm its balance is read again, and after an account was renamed or removed the
 * container rebuilds its pages.
 */
public final class BalanceFetchCallback implements Runnable {
    public final Fragment fragment;

    public BalanceFetchCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment instanceof BitcoinAccountSummaryFragment && fragment.isAdded()) {
            ((BitcoinAccountSummaryFragment) fragment).refresh(true, false);
        }
    }

    /** The list of accounts changed: the container reloads it and keeps the current page. */
    public void accountsChanged() {
        if (fragment.getActivity() instanceof BitcoinWalletContainerActivity) {
            ((BitcoinWalletContainerActivity) fragment.getActivity()).reloadAccounts(null, null);
        }
    }
}
