package unnamed;

import com.walletconnect.android.internal.common.model.WCResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Passes on only the peer responses to one request, known by its id. The kind tells the call
 * sites apart; every kind filters the same way.
 */
public final class RequestIdCollector implements FlowCollector<WCResponse> {
    public final FlowCollector<WCResponse> downstream;
    public final long id;
    public final int kind;

    public RequestIdCollector(FlowCollector<WCResponse> downstream, long id, int kind) {
        this.downstream = downstream;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Object emit(WCResponse value, Continuation<? super Unit> continuation) {
        if (value.getResponse().getId() != id) {
            return Unit.INSTANCE;
        }
        return downstream.emit(value, continuation);
    }
}
