package unnamed;

/**
 * The connection has no socket and waits for the lifecycle to start it. It is the first state.
 */
public final class DisconnectedState extends ConnectionState {
    public static final DisconnectedState a = new DisconnectedState();

    private DisconnectedState() {
    }

    @Override
    public final String toString() {
        return "Disconnected";
    }
}
