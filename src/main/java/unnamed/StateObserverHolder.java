package unnamed;

/** Holds a state observer together with its current state. */
public final class StateObserverHolder {
    public StateChangeObserver observer;
    public LifecycleState currentState;

    /**
     * currentState must be set before the first event arrives.
     */
    public final void dispatchEvent(LifecycleHost owner, LifecycleEvent event) {
        LifecycleState newState = event.getTargetState();
        LifecycleState state = currentState;
        Intrinsics.k(state, "state1");
        // Keep the lower of the two states while the observer is notified
        currentState = newState.compareTo(state) < 0 ? newState : state;
        observer.onStateChanged(owner, event);
        // Skipped if onStateChanged throws, which leaves the lower state stored.
        currentState = newState;
    }
}
