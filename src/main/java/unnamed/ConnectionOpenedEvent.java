/*
 * Event value carrying the web socket whose connection has opened, with equality, hash code and
 * string form all based only on that socket.
 */
package unnamed;

public final class ConnectionOpenedEvent extends WebSocketEvent {
    public final Object webSocket;

    public ConnectionOpenedEvent(Object webSocket) {
        super(15);
        // The null check runs after the super call with tag 15; rejecting null here is what lets
        // hashCode dereference the socket without a check.
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        this.webSocket = webSocket;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectionOpenedEvent)) {
            return false;
        }
        ConnectionOpenedEvent connectionOpenedEvent = (ConnectionOpenedEvent) obj;
        // Two events are equal when their sockets are equal, so separate event instances for one
        // socket compare equal.
        return Intrinsics.areEqual(this.webSocket, connectionOpenedEvent.webSocket);
    }

    @Override
    public final int hashCode() {
        return this.webSocket.hashCode();
    }

    @Override
    public final String toString() {
        return "OnConnectionOpened(webSocket=" + this.webSocket + ")";
    }
}
