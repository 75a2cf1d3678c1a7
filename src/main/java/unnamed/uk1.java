package unnamed;

import io.reactivex.Maybe;

/**
 * Passes on the socket's own events and drops every other kind of connection event.
 */
public final class uk1 extends wk1 {
    /** Stateless, so one instance serves every stream. */
    public static final uk1 g = new uk1();

    @Override
    public final Maybe a(qk1 event) {
        zf2.k(event, "event");
        if (event instanceof ok1) {
            return Maybe.just(((ok1) event).a);
        }
        return Maybe.empty();
    }
}
