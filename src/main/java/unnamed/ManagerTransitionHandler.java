package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Event handlers of the connection's states that act through the manager, picked by kind. Each
 * is called with the current state and the event and returns the move.
 */
public final class ManagerTransitionHandler implements Function2 {
    public final ConnectionStateManager manager;
    public final StateDefinitionBuilder builder;
    public final int kind;

    public ManagerTransitionHandler(ConnectionStateManager manager, StateDefinitionBuilder builder, int kind) {
        this.manager = manager;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object state, Object event) {
        switch (kind) {
            case 0:
                // Disconnected and the lifecycle started: the first attempt.
                return builder.transitionTo(new ConnectingState(manager.open(), 0));
            case 2: {
                // The wait is over: one more attempt.
                WaitingToRetryState waiting = (WaitingToRetryState) state;
                return builder.transitionTo(new ConnectingState(manager.open(), waiting.retryCount + 1));
            }
            case 4: {
                // The attempt failed: wait as long as the strategy says for this many attempts.
                ConnectingState connecting = (ConnectingState) state;
                long delay = manager.backoffStrategy.backoffDurationMillisAt(connecting.retryCount);
                return builder.transitionTo(new WaitingToRetryState(manager.scheduleRetry(delay), connecting.retryCount, delay));
            }
            case 6: {
                // An open socket failed: the attempts are counted afresh.
                long delay = manager.backoffStrategy.backoffDurationMillisAt(0);
                return builder.transitionTo(new WaitingToRetryState(manager.scheduleRetry(delay), 0, delay));
            }
            default:
                // Kinds 1, 3 and 5: a lifecycle change that leaves the connection as it is; the
                // next lifecycle state is asked for.
                manager.requestNextLifecycleState();
                return builder.dontTransition(state);
        }
    }
}
