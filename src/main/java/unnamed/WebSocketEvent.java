package unnamed;

/**
 * Base of the events a relay websocket reports: opened, failed and the like. kind tells the event
 * types apart without a type check; 0 when the subclass gives none.
 */
public abstract class WebSocketEvent {
    public final int kind;

    public WebSocketEvent() {
        this(0);
    }

    public WebSocketEvent(int kind) {
        this.kind = kind;
    }
}
