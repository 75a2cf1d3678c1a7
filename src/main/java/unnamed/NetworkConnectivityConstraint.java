/*
 * A constraint source for work whose constraints carry a network request. canHandle claims a
 * request only when requiredNetworkRequest() is non-null. State is reported only through the flow
 * from observeState, which callbackFlow builds around a NetworkRequestFlowBlock given the query
 * and this instance.
 */
package unnamed;

import android.net.ConnectivityManager;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class NetworkConnectivityConstraint implements StateSource {
    public final ConnectivityManager connectivityManager;

    public NetworkConnectivityConstraint(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final boolean canHandle(ServiceRequest serviceRequest) {
        Intrinsics.checkNotNullParameter(serviceRequest, "workSpec");
        return serviceRequest.constraints.requiredNetworkRequest() != null;
    }

    @Override
    public final boolean isReady(ServiceRequest serviceRequest) {
        // Requests this source does not handle report false rather than throwing.
        if (!canHandle(serviceRequest)) {
            return false;
        }
        // Every handled request reaches this throw, so callers must use observeState for such
        // requests.
        throw new IllegalStateException("isCurrentlyConstrained() must never be called onNetworkRequestConstraintController. isCurrentlyConstrained() is called only on older platforms where NetworkRequest isn't supported");
    }

    @Override
    public final Flow observeState(ServiceQuery serviceQuery) {
        Intrinsics.checkNotNullParameter(serviceQuery, "constraints");
        return FlowKt.callbackFlow(new NetworkRequestFlowBlock(serviceQuery, this, null));
    }
}
