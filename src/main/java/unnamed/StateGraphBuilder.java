/*
 * Kotlin lambda whose variant picks which piece of a connection state machine it configures, all
 * sharing one ConnectionStateManager. The default variant receives the StateMachineGraph and maps
 * each state class to a StateDefinitionBuilder filled by another instance of this class. Variants
 * 0 through 4 set up the Disconnected, WaitingToRetry, Connecting, Connected and Destroyed states.
 * The default variant also sets the initial state and appends variant 5, which runs on each
 * transition. The per-state variants pass a StateEntryAction to c and register matcher and handler
 * pairs through b.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import io.reactivex.processors.FlowableProcessor;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class StateGraphBuilder extends Lambda implements Function1 {
    // Selects which part of the state graph this instance builds
    public final int variant;
    public final ConnectionStateManager stateHolder;

    public StateGraphBuilder(ConnectionStateManager stateHolder2, int variant) {
        super(1);
        this.variant = variant;
        this.stateHolder = stateHolder2;
    }

    @Override
    public final Object invoke(Object p1) {
        // Across the graph, each ManagerTransitionHandler variant 0 to 6 and each
        // SimpleTransitionHandler variant 0 to 6 is registered exactly once, so every handler
        // number is tied to one state and event pair.
        switch (variant) {
            case 0: {
                // Configures DisconnectedState: StateEntryAction 0, handlers for the two matchers
                // from ConnectionStateManager.a and .b, and one for LifecycleTerminate.
                StateDefinitionBuilder invoke = (StateDefinitionBuilder) p1;
                Intrinsics.checkNotNullParameter(invoke, "$this$state");
                ConnectionStateManager stateHolder2 = this.stateHolder;
                invoke.c(new StateEntryAction(stateHolder2, 0));
                // Variants 0 and 1 differ in their entry action and in the extra RetryEvent handler
                // registered in variant 1.
                invoke.b(ConnectionStateManager.a(stateHolder2), new ManagerTransitionHandler(stateHolder2, invoke, 0));
                invoke.b(ConnectionStateManager.b(stateHolder2), new ManagerTransitionHandler(stateHolder2, invoke, 1));
                invoke.b(new StateMachineMatcher(LifecycleTerminate.class), new SimpleTransitionHandler(invoke, 0));
                return Unit.INSTANCE;
            }
            case 1: {
                // Configures WaitingToRetryState.
                StateDefinitionBuilder invoke = (StateDefinitionBuilder) p1;
                Intrinsics.checkNotNullParameter(invoke, "$this$state");
                ConnectionStateManager stateHolder2 = this.stateHolder;
                invoke.c(new StateEntryAction(stateHolder2, 1));
                invoke.b(new StateMachineMatcher(RetryEvent.class), new ManagerTransitionHandler(stateHolder2, invoke, 2));
                invoke.b(ConnectionStateManager.a(stateHolder2), new ManagerTransitionHandler(stateHolder2, invoke, 3));
                invoke.b(ConnectionStateManager.b(stateHolder2), new SimpleTransitionHandler(stateHolder2, invoke, 1));
                invoke.b(new StateMachineMatcher(LifecycleTerminate.class), new SimpleTransitionHandler(stateHolder2, invoke, 2));
                return Unit.INSTANCE;
            }
            case 2: {
                // Configures ConnectingState; unlike the other per-state variants, it passes
                // nothing to c.
                StateDefinitionBuilder invoke = (StateDefinitionBuilder) p1;
                Intrinsics.checkNotNullParameter(invoke, "$this$state");
                // Only WebSocketEventReceived events that also satisfy ConnectionOpenedMatcher.q0 reach this handler.
                StateMachineMatcher matcher = new StateMachineMatcher(WebSocketEventReceived.class);
                matcher.b(ConnectionOpenedMatcher.q0);
                invoke.b(matcher, new SimpleTransitionHandler(invoke, 3));
                ConnectionStateManager stateHolder2 = this.stateHolder;
                // A WebSocketTerminateEvent is handled whether or not the opened-check above
                // matched.
                invoke.b(new StateMachineMatcher(WebSocketTerminateEvent.class), new ManagerTransitionHandler(stateHolder2, invoke, 4));
                return Unit.INSTANCE;
            }
            case 3: {
                // Configures ConnectedState, which handles the same matchers as DisconnectedState
                // plus WebSocketTerminateEvent.
                StateDefinitionBuilder invoke = (StateDefinitionBuilder) p1;
                Intrinsics.checkNotNullParameter(invoke, "$this$state");
                ConnectionStateManager stateHolder2 = this.stateHolder;
                invoke.c(new StateEntryAction(stateHolder2, 2));
                invoke.b(ConnectionStateManager.a(stateHolder2), new ManagerTransitionHandler(stateHolder2, invoke, 5));
                invoke.b(ConnectionStateManager.b(stateHolder2), new SimpleTransitionHandler(stateHolder2, invoke, 4));
                invoke.b(new StateMachineMatcher(LifecycleTerminate.class), new SimpleTransitionHandler(invoke, 5));
                invoke.b(new StateMachineMatcher(WebSocketTerminateEvent.class), new ManagerTransitionHandler(stateHolder2, invoke, 6));
                return Unit.INSTANCE;
            }
            case 4: {
                // Configures DestroyedState with only StateEntryAction 3 and no handlers
                // registered here.
                StateDefinitionBuilder invoke = (StateDefinitionBuilder) p1;
                Intrinsics.checkNotNullParameter(invoke, "$this$state");
                ConnectionStateManager stateHolder2 = this.stateHolder;
                invoke.c(new StateEntryAction(stateHolder2, 3));
                return Unit.INSTANCE;
            }
            case 5: {
                StateTransition it = (StateTransition) p1;
                Intrinsics.checkNotNullParameter(it, "transition");
                // Emits ConnectionStateChangeEvent with the current value only for a ValidTransition transition whose from-state
                // differs from c. Any other transition emits nothing.
                if ((it instanceof ValidTransition) && !Intrinsics.areEqual(it.getFromState(), ((ValidTransition) it).c)) {
                    ((FlowableProcessor) this.stateHolder.f).onNext(new ConnectionStateChangeEvent((ConnectionState) ((AtomicReference) ((StateMachine) this.stateHolder.g).m).get()));
                }
                return Unit.INSTANCE;
            }
            default: {
                StateMachineGraph invoke = (StateMachineGraph) p1;
                Intrinsics.checkNotNullParameter(invoke, "$this$create");
                ConnectionStateManager stateHolder2 = this.stateHolder;
                // Variants 0 to 4 map in order to the Disconnected, WaitingToRetry, Connecting,
                // Connected and Destroyed states.
                invoke.a(new StateMachineMatcher(DisconnectedState.class), new StateGraphBuilder(stateHolder2, 0));
                invoke.a(new StateMachineMatcher(WaitingToRetryState.class), new StateGraphBuilder(stateHolder2, 1));
                invoke.a(new StateMachineMatcher(ConnectingState.class), new StateGraphBuilder(stateHolder2, 2));
                invoke.a(new StateMachineMatcher(ConnectedState.class), new StateGraphBuilder(stateHolder2, 3));
                // The DisconnectingState state is built inline with a single WebSocketTerminateEvent handler, and it has no entry
                // action.
                StateMachineMatcher key = new StateMachineMatcher(DisconnectingState.class);
                // Writes straight into the graph's b map instead of going through a, pairing the
                // key with the builder's a.
                Map states = invoke.b;
                StateDefinitionBuilder stateBuilder = new StateDefinitionBuilder();
                stateBuilder.b(new StateMachineMatcher(WebSocketTerminateEvent.class), new SimpleTransitionHandler(stateBuilder, 6));
                states.put(key, stateBuilder.a);
                invoke.a(new StateMachineMatcher(DestroyedState.class), new StateGraphBuilder(stateHolder2, 4));
                // DisconnectedState.a is the initial state.
                invoke.a = DisconnectedState.a;
                // Appended to c, so variant 5 is invoked for each transition the machine reports.
                invoke.c.add(new StateGraphBuilder(stateHolder2, 5));
                return Unit.INSTANCE;
            }
        }
    }
}
