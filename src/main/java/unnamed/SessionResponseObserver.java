package unnamed;

import com.walletconnect.android.internal.common.model.type.RelayJsonRpcInteractorInterface;

/**
 * Waits for the peer's answer to a session request sent over the relay.
 */
public final class SessionResponseObserver {
    public final RelayJsonRpcInteractorInterface jsonRpcInteractor;

    public SessionResponseObserver(RelayJsonRpcInteractorInterface jsonRpcInteractor) {
        this.jsonRpcInteractor = jsonRpcInteractor;
    }
}
