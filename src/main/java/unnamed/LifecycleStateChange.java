package unnamed;

import com.tinder.scarlet.Lifecycle;

/**
 * The lifecycle moved to a new state: started, stopped (with a reason or aborted) or destroyed.
 */
public final class LifecycleStateChange extends ConnectionEvent {
    public final Lifecycle.State a;

    public LifecycleStateChange(Lifecycle.State state) {
        this.a = state;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof LifecycleStateChange && Intrinsics.areEqual(a, ((LifecycleStateChange) other).a));
    }

    @Override
    public final int hashCode() {
        return a == null ? 0 : a.hashCode();
    }

    @Override
    public final String toString() {
        return "StateChange(state=" + a + ")";
    }
}
