/*
 * Wraps a source Flow so that collecting this flow collects the source through an
 * EventFlowCollector. That collector holds the downstream collector and this flow, and its kind
 * depends on this flow's kind. The source's suspension marker is passed through, and any other
 * completion becomes Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformedFlow implements Flow {
    public final long delay;
    public final Flow source;
    public final int kind;

    /**
     * The arguments arrive in the order source, delay, kind, and delayMillis is stored in the
     * field delay.
     */
    public TransformedFlow(Flow source, long delayMillis, int kind) {
        this.kind = kind;
        this.source = source;
        this.delay = delayMillis;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Each kind wraps the collector with the next collector kind (0 to 1, 1 to 2, 2 to 3,
        // others to 4). All kinds but 2 require source to be a Flow.
        switch (kind) {
            case 1: {
                Object result = ((Flow)source).collect(new EventFlowCollector(2, flowCollector, this), continuation);
                // Returning COROUTINE_SUSPENDED unchanged lets the caller's coroutine suspend; any
                // other result means the source finished, so Unit is returned.
                return((result != CoroutineSingletons.COROUTINE_SUSPENDED) ? Unit.INSTANCE : result);
            }
            case 2: {
                Object result = source.collect(new EventFlowCollector(3, flowCollector, this), continuation);
                return((result != CoroutineSingletons.COROUTINE_SUSPENDED) ? Unit.INSTANCE : result);
            }
            default: {
                Object result = ((Flow)source).collect(new EventFlowCollector(4, flowCollector, this), continuation);
                return((result != CoroutineSingletons.COROUTINE_SUSPENDED) ? Unit.INSTANCE : result);
            }
            // A case placed after default still matches 0 exactly; default catches only the
            // unlisted kinds.
            case 0: {
                Object result = ((Flow)source).collect(new EventFlowCollector(1, flowCollector, this), continuation);
                return((result != CoroutineSingletons.COROUTINE_SUSPENDED) ? Unit.INSTANCE : result);
            }
        }
    }

}
