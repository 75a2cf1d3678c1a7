/*
 * Wraps one received relay socket frame as an event, so streams of socket events can pick out
 * frames by type.
 */
package unnamed;

/**
 * A frame arrived on the relay websocket.
 */
public final class MessageReceivedEvent extends WebSocketEvent {
    public final SocketMessage message;

    public MessageReceivedEvent(SocketMessage message) {
        this.message = message;
    }

    @Override
    public final String toString() {
        return "OnMessageReceived(message=" + this.message + ")";
    }
}
