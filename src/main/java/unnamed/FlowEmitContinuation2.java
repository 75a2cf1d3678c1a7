/*
 * Continuation frame for a suspending call that emits null into the given flow collector. When
 * resumed, it stores the result and calls emit again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitContinuation2 extends ContinuationBase {
    public Object result;
    public int label;
    public final FlowCollector flow;

    public FlowEmitContinuation2(FlowCollector flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the frame as resumed rather than entered for the
        // first time.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
