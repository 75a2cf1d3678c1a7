package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Entry actions of the connection's states, picked by kind. Kinds 0 to 2 (disconnected, waiting
 * to retry, connected) ask the lifecycle for its next state; kind 3 (destroyed) stops following
 * the lifecycle.
 */
public final class StateEntryAction implements Function2 {
    public final ConnectionStateManager manager;
    public final int kind;

    public StateEntryAction(ConnectionStateManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object state, Object cause) {
        if (kind == 3) {
            manager.lifecycleSubscriber.dispose();
        } else {
            manager.requestNextLifecycleState();
        }
        return Unit.INSTANCE;
    }
}
