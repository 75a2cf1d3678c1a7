package unnamed;

import com.tinder.scarlet.Lifecycle;

/**
 * The lifecycle moved to a new state: started, stopped (with a reason or aborted) or destroyed.
 */
public final class jk1 extends qk1 {
    public final Lifecycle.State a;

    public jk1(Lifecycle.State state) {
        this.a = state;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof jk1 && Intrinsics.areEqual(a, ((jk1) other).a));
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
