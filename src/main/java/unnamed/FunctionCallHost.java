package unnamed;

import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.Wallet;

/**
 * The page context a dapp's eth_call runs in: the active network, the wallet the call is made
 * from, and where each call's result or error is reported, keyed by the call's position.
 */
public final class FunctionCallHost {
    /** Receives eth_call outcomes for the page. */
    public interface CallListener {
        void onCallFunctionSuccessful(long callbackId, String result);

        void onCallFunctionError(long callbackId, String error);
    }

    public final NetworkInfo network;
    public final Wallet wallet;
    public final CallListener callListener;

    public FunctionCallHost(NetworkInfo network, Wallet wallet, CallListener callListener) {
        this.network = network;
        this.wallet = wallet;
        this.callListener = callListener;
    }
}
