package unnamed;

import com.walletconnect.android.internal.common.model.type.RelayJsonRpcInteractorInterface;
import com.walletconnect.foundation.util.Logger;

/**
 * Groups the WalletConnect relay JSON-RPC interactor and logger into one object; both are set once
 * in the constructor.
 */
public final class WalletConnectRelayDeps {
    public final RelayJsonRpcInteractorInterface relayInteractor;
    public final Logger logger;

    public WalletConnectRelayDeps(RelayJsonRpcInteractorInterface relayJsonRpcInteractorInterface, Logger logger) {
        this.relayInteractor = relayJsonRpcInteractorInterface;
        this.logger = logger;
    }
}
