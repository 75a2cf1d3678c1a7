package unnamed;

import com.taltalor.app.service.AssetDefinitionService;

/**
 * View model behind token icons: TokenScript definitions and the token sync.
 */
public final class TokenIconViewModel extends ViewModelBase {
    public final AssetDefinitionService assetDefinitionService;
    public final WalletTokenSync tokenSync;

    public TokenIconViewModel(AssetDefinitionService assetDefinitionService,
            WalletTokenSync tokenSync) {
        this.assetDefinitionService = assetDefinitionService;
        this.tokenSync = tokenSync;
    }
}
