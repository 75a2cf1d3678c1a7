/*
 * Holds the state of a suspended EventFlowCollector.emit call and, when resumed, stores the result
 * and re-enters emit with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowEmitContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final EventFlowCollector collector;

    public FlowEmitContinuation(EventFlowCollector eventFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = eventFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call to emit as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
