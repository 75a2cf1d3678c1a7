/*
 * View model that holds an asset definition service, a token sync source and a live-data queue; it
 * only keeps what it is given.
 */
package unnamed;

import com.taltalor.app.service.AssetDefinitionService;

public final class AssetDefinitionHolder extends ViewModelBase {
    public final AssetDefinitionService assetService;
    /**
     * The queue is created empty here, and this class never posts to it.
     */
    public final SafeMutableLiveData loadQueue = new SafeMutableLiveData();
    public final WalletTokenSync rateSource;

    public AssetDefinitionHolder(AssetDefinitionService assetDefinitionService, WalletTokenSync walletTokenSync) {
        this.assetService = assetDefinitionService;
        this.rateSource = walletTokenSync;
    }
}
