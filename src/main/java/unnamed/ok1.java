package unnamed;

/**
 * The socket reported an event (opened, message received, closing, closed, failed).
 */
public final class ok1 extends qk1 {
    public final WebSocketEvent a;

    public ok1(WebSocketEvent event) {
        this.a = event;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof ok1 && Intrinsics.areEqual(a, ((ok1) other).a));
    }

    @Override
    public final int hashCode() {
        return a == null ? 0 : a.hashCode();
    }

    @Override
    public final String toString() {
        return "Event(event=" + a + ")";
    }
}
