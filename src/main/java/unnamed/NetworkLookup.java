package unnamed;

import com.taltalor.app.entity.NetworkInfo;

/**
 * Finds the network of a chain id; the token sync and chain repository look networks up through
 * it.
 */
public interface NetworkLookup {
    NetworkInfo getNetworkByChain(long chainId);
}
