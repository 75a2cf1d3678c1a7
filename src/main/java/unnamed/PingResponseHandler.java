/*
 * Passes each response the flow emits to the ping's collector, which decides whether that response
 * ends the wait.
 */
package unnamed;

import com.walletconnect.android.internal.common.model.WCResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Hands each peer response that reaches it to the ping's collector.
 */
public final class PingResponseHandler implements FlowCollector<WCResponse> {
    public final PingCollector collector;

    public PingResponseHandler(PingCollector collector) {
        this.collector = collector;
    }

    @Override
    public Object emit(WCResponse value, Continuation<? super Unit> continuation) {
        // Returns Unit.INSTANCE without suspending, so the flow goes on to the next response.
        collector.onResponse(value);
        return Unit.INSTANCE;
    }
}
