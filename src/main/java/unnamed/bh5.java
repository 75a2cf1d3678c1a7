package unnamed;

import com.tinder.scarlet.Session;

/**
 * The socket of the session is open.
 */
public final class bh5 extends ConnectionState {
    public final Session session;

    public bh5(Session session) {
        this.session = session;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof bh5 && Checks.areEqual(session, ((bh5) o).session));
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
