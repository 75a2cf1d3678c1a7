package unnamed;

import io.reactivex.Maybe;

/**
 * Passes on the socket's own events and drops every other kind of connection event.
 */
public final class WebSocketEventMapper extends EventMapper {
    /** Stateless, so one instance serves every stream. */
    public static final WebSocketEventMapper g = new WebSocketEventMapper();

    @Override
    public final Maybe a(ConnectionEvent event) {
        zf2.k(event, "event");
        if (event instanceof WebSocketEventReceived) {
            return Maybe.just(((WebSocketEventReceived) event).a);
        }
        return Maybe.empty();
    }
}
