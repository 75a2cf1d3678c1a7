package unnamed;

/**
 * A move the state machine made: the state it left, the event, and the state it went to (c),
 * which is the same state when the handler chose to stay.
 */
public final class ValidTransition extends StateTransition {
    public final Object fromState;
    public final ConnectionEvent event;
    public final Object c;

    public ValidTransition(Object fromState, ConnectionEvent event, Object toState) {
        this.fromState = fromState;
        this.event = event;
        this.c = toState;
    }

    @Override
    public final Object getFromState() {
        return fromState;
    }

    @Override
    public final String toString() {
        return "Valid(fromState=" + fromState + ", event=" + event + ", toState=" + c + ")";
    }
}
