package unnamed;

/**
 * Comparisons of lifecycle states, used to drop repeated states from a stream of changes.
 */
public final class LifecycleStates {
    private LifecycleStates() {
    }

    /** Equal states match, and so do any two stopped states whatever stopped them. */
    public static boolean isEquivalentTo(LifecycleState state, LifecycleState other) {
        return state.equals(other) || (state.stopped && other.stopped);
    }
}
