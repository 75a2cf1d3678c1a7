package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * Body of the flow that {@link NetworkConnectivityConstraint} observes: registers a callback for the
 * job's network request and emits met when a matching network has capabilities, not met when it
 * is lost. Collecting stops unregister the callback.
 */
public final class NetworkRequestFlowBlock implements Function2<Object, Object, Object> {
    /** Stop reason WorkManager reports when the connectivity constraint is no longer met. */
    public static final int STOP_REASON_CONSTRAINT_CONNECTIVITY = 7;

    public final ServiceQuery constraints;
    public final NetworkConnectivityConstraint controller;

    public NetworkRequestFlowBlock(ServiceQuery constraints, NetworkConnectivityConstraint controller, Continuation continuation) {
        this.constraints = constraints;
        this.controller = controller;
    }

    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    public final Object invoke(Object receiver, Object continuation) {
        ProducerScope<Object> scope = (ProducerScope<Object>) receiver;
        NetworkRequest request = constraints.requiredNetworkRequest();
        if (request == null) {
            // Nothing to watch: the flow ends without emitting.
            scope.getChannel().close(null);
            return Unit.INSTANCE;
        }
        ConnectivityManager connectivityManager = controller.connectivityManager;
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                scope.getChannel().offer(ConstraintsMetResult.INSTANCE);
            }

            @Override
            public void onLost(Network network) {
                scope.getChannel().offer(new ConstraintsNotMetResult(STOP_REASON_CONSTRAINT_CONNECTIVITY));
            }
        };
        connectivityManager.registerNetworkCallback(request, callback);
        // The last call of this block, so its suspension is the block's own.
        return ProduceKt.awaitClose(scope, () -> {
            connectivityManager.unregisterNetworkCallback(callback);
            return Unit.INSTANCE;
        }, (Continuation<? super Unit>) continuation);
    }
}
