package unnamed;

import android.content.Context;

import org.web3j.protocol.Web3j;
import org.web3j.protocol.http.HttpService;

/**
 * How the wallet reaches each EVM chain: a node client over the chain's signed RPC endpoints
 * (the first one the remote config names).
 */
public final class WalletConfig {
    public final Context context;

    public WalletConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Throws IllegalStateException while the config names no endpoint for the chain. */
    public Web3j web3j(long chainId) {
        String[] urls = NetworkRegistry.getRpcUrls(chainId);
        if (urls.length == 0) throw new IllegalStateException("No RPC endpoint for chain " + chainId);
        return Web3j.build(new HttpService(urls[0]));
    }
}
