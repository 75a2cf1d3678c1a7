/*
 * Connection state that holds the open Session. Two such states are equal when their sessions are,
 * and the hash comes from the session alone, so it matches equals.
 */
package unnamed;

import com.tinder.scarlet.Session;

/**
 * The socket of the session is open.
 */
public final class ConnectedState extends ConnectionState {
    public final Session session;

    public ConnectedState(Session session) {
        this.session = session;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof ConnectedState && Checks.areEqual(session, ((ConnectedState) o).session));
    }

    @Override
    public final int hashCode() {
        return session.hashCode();
    }

    @Override
    public final String toString() {
        return "Connected(session=" + session + ')';
    }
}
