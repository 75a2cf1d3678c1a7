package unnamed;

import com.taltalor.app.entity.NetworkInfo;

/**
 * Looks up the network a chain id names.
 */
public interface NetworkProvider {
    NetworkInfo getNetworkByChain(long chainId);
}
