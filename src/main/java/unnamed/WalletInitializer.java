package unnamed;

/**
 * View model of the first-run wallet set-up: key service, wallet services and networks.
 */
public final class WalletInitializer extends ViewModelBase {
    public final ActivityInjector keyService;
    public final AppServices services;
    public final DataStore networks;

    public WalletInitializer(ActivityInjector keyService, AppServices services,
            DataStore networks) {
        this.keyService = keyService;
        this.services = services;
        this.networks = networks;
    }
}
