package unnamed;

/**
 * The relay websocket is closing; the reason is the peer's close frame.
 */
public final class ConnectionClosingEvent extends WebSocketEvent {
    public final ShutdownReason shutdownReason;

    public ConnectionClosingEvent(ShutdownReason shutdownReason) {
        this.shutdownReason = shutdownReason;
    }

    @Override
    public final String toString() {
        return "OnConnectionClosing(shutdownReason=" + this.shutdownReason + ")";
    }
}
