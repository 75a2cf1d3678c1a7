package unnamed;

/**
 * What moves a websocket connection: a lifecycle change, an event of the socket, a retry, or a
 * change of the connection's own state.
 */
public abstract class ConnectionEvent {
}
