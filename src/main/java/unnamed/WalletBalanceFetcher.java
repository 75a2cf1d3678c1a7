package unnamed;

import com.taltalor.app.service.AssetDefinitionService;

/**
 * Loads the token balances of a wallet across the chains the token sync covers.
 */
public final class WalletBalanceFetcher extends ViewModelBase {
    /** The wallet's token store; its chain side reads what the wallet holds. */
    public final AssetStore tokenRepository;
    public final ProfileRepository profileRepository;
    public final AssetDefinitionService assetDefinitionService;
    public final WalletTokenSync tokenSync;

    public WalletBalanceFetcher(AssetStore tokenRepository, ProfileRepository profileRepository,
                                AssetDefinitionService assetDefinitionService, WalletTokenSync tokenSync) {
        this.tokenRepository = tokenRepository;
        this.profileRepository = profileRepository;
        this.assetDefinitionService = assetDefinitionService;
        this.tokenSync = tokenSync;
    }
}
