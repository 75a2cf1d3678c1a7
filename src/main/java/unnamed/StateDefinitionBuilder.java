package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;

/**
 * Builds the definition of one state: what runs on entering it, and for each kind of event the
 * function that picks the next state. Handlers are tried in the order they were added.
 */
public final class StateDefinitionBuilder {
    /** What one state does: entry actions and the event handlers. */
    public static final class Definition {
        public final List<Function2> onEnter = new ArrayList<>();
        public final Map<StateMachineMatcher, Function2> transitions = new LinkedHashMap<>();
    }

    /** The state a handler moves to. */
    public static final class TransitionTo {
        public final Object toState;

        public TransitionTo(Object toState) {
            this.toState = toState;
        }
    }

    public final Definition a = new Definition();

    /**
     * Handles events the matcher picks: the handler is called with the current state and the
     * event and returns the move, from transitionTo or dontTransition.
     */
    public final void b(StateMachineMatcher eventMatcher, Function2 createTransitionTo) {
        a.transitions.put(eventMatcher, createTransitionTo);
    }

    /** Runs on entering the state, with the state and the event that led to it. */
    public final void c(Function2 onEnter) {
        a.onEnter.add(onEnter);
    }

    public final TransitionTo transitionTo(Object state) {
        return new TransitionTo(state);
    }

    /** Stays in the given state; its entry actions still run, as for any valid move. */
    public final TransitionTo dontTransition(Object state) {
        return new TransitionTo(state);
    }
}
