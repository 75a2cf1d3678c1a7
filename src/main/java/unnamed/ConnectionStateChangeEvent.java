/*
 * Connection event wrapping the state the connection moved to, compared and hashed by that state.
 */
package unnamed;

/**
 * The connection moved to another state; told to the connection's observers.
 */
public final class ConnectionStateChangeEvent extends ConnectionEvent {
    public final ConnectionState a;

    public ConnectionStateChangeEvent(ConnectionState state) {
        this.a = state;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof ConnectionStateChangeEvent && Intrinsics.areEqual(a, ((ConnectionStateChangeEvent) other).a));
    }

    @Override
    public final int hashCode() {
        // A null state hashes to 0, and any other state to its own hash.
        return a == null ? 0 : a.hashCode();
    }

    @Override
    public final String toString() {
        return "OnStateChange(state=" + a + ")";
    }
}
