/*
 * Wraps a downstream flow collector and forwards only those WCResponse values whose response id
 * equals the stored id.
 */
package unnamed;

import com.walletconnect.android.internal.common.model.WCResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Passes on only the peer responses to one request, known by its id.
 */
public final class ResponseIdFilter implements FlowCollector<WCResponse> {
    public final FlowCollector<WCResponse> downstream;
    public final long id;

    public ResponseIdFilter(FlowCollector<WCResponse> downstream, long id) {
        this.downstream = downstream;
        this.id = id;
    }

    @Override
    public Object emit(WCResponse value, Continuation<? super Unit> continuation) {
        // A response with another id returns Unit at once without suspending, so upstream simply
        // moves on.
        if (value.getResponse().getId() != id) {
            return Unit.INSTANCE;
        }
        return downstream.emit(value, continuation);
    }
}
