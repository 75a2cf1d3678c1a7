package unnamed;

import kotlinx.coroutines.flow.Flow;

/**
 * Tracks one kind of constraint for background work: which work it applies to, whether that
 * work may run now, and a stream of state changes for the given constraints.
 */
public interface StateSource {
    boolean canHandle(ServiceRequest serviceRequest);

    boolean isReady(ServiceRequest serviceRequest);

    Flow observeState(ServiceQuery serviceQuery);
}
