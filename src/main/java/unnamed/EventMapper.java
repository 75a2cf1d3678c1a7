package unnamed;

import io.reactivex.Maybe;

/**
 * Turns the connection's events into what one stream of a service hands out; events of no
 * interest to that stream give an empty result.
 */
public abstract class EventMapper {
    public abstract Maybe a(ConnectionEvent event);
}
