package unnamed;

/**
 * The connection moved to another state; told to the connection's observers.
 */
public final class nk1 extends qk1 {
    public final ConnectionState a;

    public nk1(ConnectionState state) {
        this.a = state;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof nk1 && Intrinsics.areEqual(a, ((nk1) other).a));
    }

    @Override
    public final int hashCode() {
        return a == null ? 0 : a.hashCode();
    }

    @Override
    public final String toString() {
        return "OnStateChange(state=" + a + ")";
    }
}
