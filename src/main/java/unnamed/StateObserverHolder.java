package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Holds a state observer together with its current state. */
public final class StateObserverHolder {
    public LifecycleEventObserver observer;
    public Lifecycle.State currentState;

    /**
     * currentState must be set before the first event arrives.
     */
    public final void dispatchEvent(LifecycleOwner owner, Lifecycle.Event event) {
        Lifecycle.State newState = event.getTargetState();
        Lifecycle.State state = currentState;
        Intrinsics.checkNotNullParameter(state, "state1");
        // Keep the lower of the two states while the observer is notified
        currentState = newState.compareTo(state) < 0 ? newState : state;
        observer.onStateChanged(owner, event);
        // Skipped if onStateChanged throws, which leaves the lower state stored.
        currentState = newState;
    }
}
