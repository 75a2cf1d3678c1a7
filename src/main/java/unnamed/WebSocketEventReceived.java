/*
 * Wraps one socket event as a connection event, with equality and hash taken from the wrapped
 * event, so wrappers of equal events compare equal.
 */
package unnamed;

/**
 * The socket reported an event (opened, message received, closing, closed, failed).
 */
public final class WebSocketEventReceived extends ConnectionEvent {
    public final WebSocketEvent a;

    public WebSocketEventReceived(WebSocketEvent event) {
        this.a = event;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof WebSocketEventReceived && Intrinsics.areEqual(a, ((WebSocketEventReceived) other).a));
    }

    @Override
    public final int hashCode() {
        // A null event hashes to 0, matching equals, which treats two null events as equal.
        return a == null ? 0 : a.hashCode();
    }

    @Override
    public final String toString() {
        return "Event(event=" + a + ")";
    }
}
