package unnamed;

import com.walletconnect.android.internal.common.model.type.RelayJsonRpcInteractorInterface;

/**
 * Pings a peer over the relay and hears its answer; a holds the relay's JSON-RPC interactor,
 * whose peer responses carry the answers.
 */
public final class PingUseCase {
    public final RelayJsonRpcInteractorInterface a;

    public PingUseCase(RelayJsonRpcInteractorInterface interactor) {
        this.a = interactor;
    }
}
