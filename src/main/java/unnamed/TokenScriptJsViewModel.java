package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.web3.entity.WalletAddEthereumChainObject;

/**
 * View model of the TokenScript web view: the chain its script calls go to. A script may ask for
 * another chain (wallet_addEthereumChain); only chains the wallet knows can be taken.
 */
public final class TokenScriptJsViewModel extends ViewModelBase {
    /** Holds the chain id each time the script's chain changes. */
    public static final class ChainUpdate extends MutableLiveData<Long> {
        public void e(long chainId) {
            postValue(chainId);
        }
    }

    public final ChainUpdate chainUpdate = new ChainUpdate();
    /** The chain the script calls go to; null until one is chosen. */
    public NetworkInfo network;

    /**
     * True when the request names a chain id and an RPC URL, and the wallet knows that chain, so
     * the script can switch to it.
     */
    public boolean addChain(WalletAddEthereumChainObject request) {
        if (request == null || request.getChainId() <= 0 || request.rpcUrls == null) {
            return false;
        }
        boolean hasRpc = false;
        for (String url : request.rpcUrls) {
            if (url != null && !url.trim().isEmpty()) {
                hasRpc = true;
                break;
            }
        }
        return hasRpc && NetworkRegistry.isNetworkSupported(request.getChainId());
    }

    public void switchChain(long chainId) {
        NetworkInfo info = NetworkRegistry.getNetworkInfo(chainId);
        if (info != null) {
            network = info;
        }
    }
}
