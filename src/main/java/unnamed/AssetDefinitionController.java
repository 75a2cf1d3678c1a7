package unnamed;

import com.taltalor.app.service.AssetDefinitionService;

/**
 * View model holding the asset definition service and a sync listener. Each instance creates its
 * own empty live-data queue.
 */
public final class AssetDefinitionController extends ViewModelBase {
    public final AssetDefinitionService assetDefinitionService;
    public final WalletTokenSync listener;
    public final SafeMutableLiveData queue;
    /** The list the screen shows the loaded items in; replaced whole when they arrive. */
    public MultiTypeListAdapter adapter;

    public AssetDefinitionController(AssetDefinitionService assetDefinitionService, WalletTokenSync listener) {
        this.assetDefinitionService = assetDefinitionService;
        this.listener = listener;
        this.queue = new SafeMutableLiveData();
    }
}
