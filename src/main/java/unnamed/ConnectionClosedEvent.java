package unnamed;

/**
 * The relay websocket has closed, for the reason given.
 */
public final class ConnectionClosedEvent extends WebSocketEvent {
    public final ShutdownReason shutdownReason;

    public ConnectionClosedEvent(ShutdownReason shutdownReason) {
        this.shutdownReason = shutdownReason;
    }

    @Override
    public final String toString() {
        return "OnConnectionClosed(shutdownReason=" + this.shutdownReason + ")";
    }
}
