package unnamed;

import com.taltalor.app.service.AssetDefinitionService;

/**
 * View model of the wallet's token screen.
 */
public final class WalletTokenViewModel extends ViewModelBase {
    public static final int DEFAULT_MODE = 0;

    /** Where the screen reaches the signer: the service locator of the wallet in use. */
    public static final class LocatorHolder {
        public ServiceLocator locator;
    }

    public final LocatorHolder serviceHolder = new LocatorHolder();
    /** The message being signed, kept so the result can be matched to it. */
    public MessagePair messagePair;
    public CallbackObserver disposable;
    public final WalletRepository walletRepository;
    public final NavigationController navigationController;
    public final OrderRepository orderRepository;
    public final ActivityInjector walletAuthenticator;
    public final ProfileRepository profileRepository;
    public final ProfileRepository localProfileRepository;
    public final WalletTokenSync tokenSync;
    public final AssetDefinitionService assetDefinitionService;

    public WalletTokenViewModel(WalletRepository walletRepository, NavigationController navigationController,
                                OrderRepository orderRepository, ActivityInjector walletAuthenticator,
                                ProfileRepository profileRepository, ProfileRepository localProfileRepository,
                                WalletTokenSync tokenSync, AssetDefinitionService assetDefinitionService) {
        this.walletRepository = walletRepository;
        this.navigationController = navigationController;
        this.orderRepository = orderRepository;
        this.walletAuthenticator = walletAuthenticator;
        this.profileRepository = profileRepository;
        this.localProfileRepository = localProfileRepository;
        this.tokenSync = tokenSync;
        this.assetDefinitionService = assetDefinitionService;
    }
}
