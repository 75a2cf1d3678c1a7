package unnamed;

import com.taltalor.app.service.AssetDefinitionService;

/**
 * Loads the token balances of a wallet across the chains the token sync covers.
 */
public final class WalletBalanceFetcher extends ViewModelBase {
    public final AssetStore assetStore;
    public final ProfileRepository tokenRepository;
    public final AssetDefinitionService assetDefinitionService;
    public final WalletTokenSync tokenSync;

    public WalletBalanceFetcher(AssetStore assetStore, ProfileRepository tokenRepository,
                                AssetDefinitionService assetDefinitionService, WalletTokenSync tokenSync) {
        this.assetStore = assetStore;
        this.tokenRepository = tokenRepository;
        this.assetDefinitionService = assetDefinitionService;
        this.tokenSync = tokenSync;
    }
}
