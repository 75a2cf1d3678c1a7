package unnamed;

/**
 * The outcome of giving an event to a state machine in some state: a move to another state, or
 * an invalid transition that leaves the state as it was.
 */
public abstract class StateTransition {
    /** The state the machine was in when the event arrived. */
    public abstract Object getFromState();
}
