package unnamed;

/**
 * View model of a wallet's settings: app settings, stored wallets, chain access and the key
 * service.
 */
public final class WalletSettingsViewModel extends ViewModelBase {
    public final TokenStore preferences;
    public final WalletRepository walletRepository;
    public final WalletConfig walletConfig;
    public final ActivityInjector keyService;

    public WalletSettingsViewModel(TokenStore preferences, WalletRepository walletRepository,
            WalletConfig walletConfig, ActivityInjector keyService) {
        this.preferences = preferences;
        this.walletRepository = walletRepository;
        this.walletConfig = walletConfig;
        this.keyService = keyService;
    }
}
