package unnamed;

import com.walletconnect.android.internal.common.JsonRpcResponse;
import com.walletconnect.android.internal.common.model.WCResponse;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Hears the peer's answer to one ping. The first answer ends the wait: a result tells onSuccess
 * the pinged topic (payload), an error tells onError why.
 */
public final class PingCollector {
    public final CoroutineScope scope;
    public final PingUseCase useCase;
    public final OutcomeCallback onSuccess;
    public final String payload;
    public final OutcomeCallback onError;

    public PingCollector(CoroutineScope scope, PingUseCase useCase, OutcomeCallback onSuccess, String payload, OutcomeCallback onError) {
        this.scope = scope;
        this.useCase = useCase;
        this.onSuccess = onSuccess;
        this.payload = payload;
        this.onError = onError;
    }

    public void onResponse(WCResponse response) {
        JsonRpcResponse result = response.getResponse();
        if (result instanceof JsonRpcResponse.JsonRpcResult) {
            CoroutineScopeKt.cancel(scope, null);
            onSuccess.invoke(payload);
        } else if (result instanceof JsonRpcResponse.JsonRpcError) {
            CoroutineScopeKt.cancel(scope, null);
            onError.invoke(new Throwable(((JsonRpcResponse.JsonRpcError) result).getErrorMessage()));
        }
    }
}
