/*
 * Collects the peer's responses to one session request and passes each one to the handler, whose
 * scope cancellation ends the wait and its timeout.
 */
package unnamed;

import com.walletconnect.android.internal.common.model.WCResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Hands each peer response that reaches it to the session request's handler.
 */
public final class SessionResponseCallback implements FlowCollector<WCResponse> {
    public final SessionResponseHandler handler;

    public SessionResponseCallback(SessionResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object emit(WCResponse value, Continuation<? super Unit> continuation) {
        handler.onResponse(value);
        // Returning Unit directly means emit never suspends the emitter.
        return Unit.INSTANCE;
    }
}
