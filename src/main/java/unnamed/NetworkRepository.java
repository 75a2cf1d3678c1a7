package unnamed;

import com.taltalor.app.entity.NetworkInfo;

/**
 * What a view model is given to learn about networks. The network list itself is app-wide, so
 * by default the answers come from NetworkRegistry.
 */
public interface NetworkRepository extends NetworkLookup {
    @Override
    default NetworkInfo getNetworkByChain(long chainId) {
        return NetworkRegistry.getNetworkInfo(chainId);
    }
}
