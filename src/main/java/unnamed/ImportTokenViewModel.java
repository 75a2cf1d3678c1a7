package unnamed;

import com.taltalor.app.entity.NetworkInfo;

/**
 * View model of the import screen of a token link: the chain the link's tokens are on, read when
 * the import's transaction hash is shown on that chain's explorer.
 */
public final class ImportTokenViewModel extends ViewModelBase {
    public final ServiceLocator.Live<NetworkInfo> networkLiveData = new ServiceLocator.Live<>();

    public void setNetwork(long chainId) {
        networkLiveData.h(NetworkRegistry.getNetworkInfo(chainId));
    }
}
