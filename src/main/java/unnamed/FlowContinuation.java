/*
 * Continuation that records a resumed result and resumes its work by emitting null into the held
 * FlowCollector, passing itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final FlowCollector flow;

    public FlowContinuation(FlowCollector flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit on label lets the re-entered emit call tell that this continuation
        // is being resumed rather than newly created.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
