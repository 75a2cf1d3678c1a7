package unnamed;

import com.taltalor.app.service.AssetDefinitionService;

/**
 * Holds the asset definition service for work that looks up a contract's token script by chain
 * and address.
 */
public final class AssetHost {
    public final AssetDefinitionService assetService;

    public AssetHost(AssetDefinitionService assetService) {
        this.assetService = assetService;
    }
}
