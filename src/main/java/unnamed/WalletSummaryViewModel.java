package unnamed;

/**
 * View model of the wallet summary: networks and the stored wallets.
 */
public final class WalletSummaryViewModel extends ViewModelBase {
    public final DataStore networks;
    public final WalletRepository walletRepository;

    public WalletSummaryViewModel(DataStore networks, WalletRepository walletRepository) {
        this.networks = networks;
        this.walletRepository = walletRepository;
    }
}
