package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Event handlers of the connection's states that move by the state alone, picked by kind. Each is
 * called with the current state and the event and returns the move.
 */
public final class SimpleTransitionHandler implements Function2 {
    public final ConnectionStateManager manager;
    public final StateDefinitionBuilder builder;
    public final int kind;

    public SimpleTransitionHandler(StateDefinitionBuilder builder, int kind) {
        this(null, builder, kind);
    }

    public SimpleTransitionHandler(ConnectionStateManager manager, StateDefinitionBuilder builder, int kind) {
        this.manager = manager;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object state, Object event) {
        switch (kind) {
            case 1:
                // Waiting to retry and the lifecycle stopped: the retry is called off.
                ((WaitingToRetryState) state).timerDisposable.dispose();
                return builder.transitionTo(DisconnectedState.a);
            case 2:
                ((WaitingToRetryState) state).timerDisposable.dispose();
                return builder.transitionTo(DestroyedState.a);
            case 3:
                return builder.transitionTo(new ConnectedState(((ConnectingState) state).session));
            case 4:
                manager.initiateShutdown(((ConnectedState) state).session, ((LifecycleStateChange) event).a);
                return builder.transitionTo(DisconnectingState.a);
            case 5:
                ((ConnectedState) state).session.getWebSocket().cancel();
                return builder.transitionTo(DestroyedState.a);
            case 6:
                // The socket closed as asked.
                return builder.transitionTo(DisconnectedState.a);
            default:
                // Kind 0: the lifecycle ended while disconnected.
                return builder.transitionTo(DestroyedState.a);
        }
    }
}
