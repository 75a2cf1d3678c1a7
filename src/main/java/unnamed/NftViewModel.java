package unnamed;

import com.taltalor.app.service.AssetDefinitionService;

/**
 * View model of the NFT screens: navigation, TokenScript definitions, the token sync and the
 * stored wallets.
 */
public final class NftViewModel extends ViewModelBase {
    public final NavigationController navigation;
    public final AssetDefinitionService assetDefinitionService;
    public final WalletTokenSync tokenSync;
    public final WalletRepository walletRepository;

    public NftViewModel(NavigationController navigation,
            AssetDefinitionService assetDefinitionService, WalletTokenSync tokenSync,
            WalletRepository walletRepository) {
        this.navigation = navigation;
        this.assetDefinitionService = assetDefinitionService;
        this.tokenSync = tokenSync;
        this.walletRepository = walletRepository;
    }
}
