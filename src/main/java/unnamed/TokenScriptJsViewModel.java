package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.lifecycle.MutableLiveData;

import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.web3.entity.WalletAddEthereumChainObject;

/**
 * View model of the TokenScript web view: the chain its script calls go to. A script may ask for
 * another chain (wallet_addEthereumChain), which is added when its RPC URL is usable.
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

    /** The wallet's networks, to which a chain a script asks for is added. */
    public NetworkRegistry networks;

    /**
     * True when the request names a chain id and an https RPC URL, so the script can switch to it;
     * a chain the wallet does not know yet is added as the user's own network with that URL.
     */
    public boolean addChain(WalletAddEthereumChainObject request) {
        if (request == null || request.getChainId() <= 0 || request.rpcUrls == null) {
            return false;
        }
        String rpc = null;
        for (String url : request.rpcUrls) {
            if (url != null && URLUtil.isHttpsUrl(url.trim()) && !TextUtils.isEmpty(Uri.parse(url.trim()).getHost())) {
                rpc = url.trim();
                break;
            }
        }
        if (rpc == null) {
            return false;
        }
        if (!NetworkRegistry.isNetworkSupported(request.getChainId())) {
            networks.addCustomNetwork(new Intent()
                    .putExtra("name", TextUtils.isEmpty(request.chainName) ? "Chain " + request.getChainId() : request.chainName)
                    .putExtra("rpc_url", rpc)
                    .putExtra("chain_id", request.getChainId())
                    .putExtra("symbol", request.nativeCurrency == null ? "ETH" : request.nativeCurrency.symbol)
                    .putExtra("explorer_url", request.blockExplorerUrls == null || request.blockExplorerUrls.length == 0 ? "" : request.blockExplorerUrls[0]));
        }
        return true;
    }

    public void switchChain(long chainId) {
        NetworkInfo info = NetworkRegistry.getNetworkInfo(chainId);
        if (info != null) {
            network = info;
        }
    }
}
