package unnamed;

/**
 * View model holding the account services and the authenticator that guards key use.
 */
public final class ServiceCache extends ViewModelBase {
    public static final int STATE = 0;

    public final AppServices services;
    public final ActivityInjector walletAuthenticator;

    public ServiceCache(AppServices appServices, ActivityInjector walletAuthenticator) {
        this.services = appServices;
        this.walletAuthenticator = walletAuthenticator;
    }
}
