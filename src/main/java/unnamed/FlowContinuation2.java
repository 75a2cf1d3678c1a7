/*
 * Continuation that re-enters EventFlowCollector.emit, with null as the value and itself as the
 * state holder, once the suspended work resumes.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowContinuation2 extends ContinuationBase {
    public final EventFlowCollector collector;
    public int label;
    public Object result;

    public FlowContinuation2(EventFlowCollector eventFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = eventFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits before emit is called again.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
