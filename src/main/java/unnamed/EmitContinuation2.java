/*
 * Resumes a suspended emit. invokeSuspend stores the result and sets the sign bit of label so the
 * callee can tell it is being resumed. It then calls collector.emit again with this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuation2 extends ContinuationBase {
    public final FlowCollector collector;
    public Object result;
    public int label;

    public EmitContinuation2(FlowCollector flowCollector2, Continuation continuation) {
        super(continuation);
        this.collector = flowCollector2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
