package unnamed;

/**
 * Quick actions of the wallet page's header: they act for the wallet fragment's current wallet.
 */
public final class WalletQuickActionListener implements QuickActionListener {
    public final WalletFragment fragment;

    public WalletQuickActionListener(WalletFragment fragment) {
        this.fragment = fragment;
    }
}
