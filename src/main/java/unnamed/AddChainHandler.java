package unnamed;

import android.app.Dialog;

import com.taltalor.app.web3.entity.WalletAddEthereumChainObject;

/**
 * A screen that answers a dapp's wallet_addEthereumChain request from a dialog: a valid request
 * switches to the chain, an invalid one shows a message, and the dialog closes either way.
 */
public abstract class AddChainHandler {
    /** Checks a request before the wallet acts on it. */
    public interface Validator {
        boolean validate(WalletAddEthereumChainObject request);
    }

    /** A request is usable when it names a chain id and at least one RPC URL. */
    public final Validator validator = request -> {
        if (request == null || request.getChainId() <= 0 || request.rpcUrls == null) {
            return false;
        }
        for (String url : request.rpcUrls) {
            if (url != null && !url.trim().isEmpty()) {
                return true;
            }
        }
        return false;
    };

    /** The add-chain dialog on screen. */
    public Dialog dialog;

    public abstract void selectChain(long chainId);

    public abstract void showMessage(int messageRes, int duration);
}
