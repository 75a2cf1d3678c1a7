package unnamed;

import com.walletconnect.android.internal.common.model.type.RelayJsonRpcInteractorInterface;

/**
 * Waits for the peer's answer to an auth request sent over the relay.
 */
public final class AuthResponseObserver {
    public final RelayJsonRpcInteractorInterface jsonRpcInteractor;

    public AuthResponseObserver(RelayJsonRpcInteractorInterface jsonRpcInteractor) {
        this.jsonRpcInteractor = jsonRpcInteractor;
    }
}
