package unnamed;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A state machine over a built graph. Each event is looked up in the current state's handlers;
 * the state changes under the machine's lock, and the listeners and entry actions run after it is
 * released, so they may give the machine further events.
 */
public final class StateMachine {
    /** The current state. */
    public final AtomicReference m;
    public final StateMachineGraph graph;

    public StateMachine(StateMachineGraph graph) {
        this.graph = graph;
        this.m = new AtomicReference(graph.a);
    }

    /** Builds the graph with init and starts in the graph's first state. */
    public static StateMachine create(Function1 init) {
        StateMachineGraph graph = new StateMachineGraph();
        init.invoke(graph);
        return new StateMachine(graph);
    }

    public final StateTransition transition(ConnectionEvent event) {
        StateTransition transition;
        synchronized (this) {
            Object fromState = m.get();
            transition = transitionFrom(fromState, event);
            if (transition instanceof ValidTransition) {
                m.set(((ValidTransition) transition).c);
            }
        }
        for (Function1 listener : graph.c) {
            listener.invoke(transition);
        }
        if (transition instanceof ValidTransition) {
            Object toState = ((ValidTransition) transition).c;
            for (Function2 onEnter : definitionOf(toState).onEnter) {
                onEnter.invoke(toState, event);
            }
        }
        return transition;
    }

    private StateTransition transitionFrom(Object fromState, ConnectionEvent event) {
        for (Map.Entry<StateMachineMatcher, Function2> handler : definitionOf(fromState).transitions.entrySet()) {
            if (handler.getKey().a(event)) {
                StateDefinitionBuilder.TransitionTo to = (StateDefinitionBuilder.TransitionTo) handler.getValue().invoke(fromState, event);
                return new ValidTransition(fromState, event, to.toState);
            }
        }
        return new InvalidTransition(fromState, event);
    }

    private StateDefinitionBuilder.Definition definitionOf(Object state) {
        for (Map.Entry<StateMachineMatcher, StateDefinitionBuilder.Definition> entry : graph.b.entrySet()) {
            if (entry.getKey().a(state)) {
                return entry.getValue();
            }
        }
        throw new IllegalStateException("Missing definition for state " + state.getClass().getSimpleName() + "!");
    }
}
