package unnamed;

/**
 * The socket's events ended: it is closed or it failed.
 */
public final class WebSocketTerminateEvent extends ConnectionEvent {
    public static final WebSocketTerminateEvent a = new WebSocketTerminateEvent();

    private WebSocketTerminateEvent() {
    }

    @Override
    public final String toString() {
        return "OnWebSocket.Terminate";
    }
}
