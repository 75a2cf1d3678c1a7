package unnamed;

/**
 * The lifecycle stopped the connection; the socket is closing.
 */
public final class DisconnectingState extends ConnectionState {
    public static final DisconnectingState a = new DisconnectingState();

    private DisconnectingState() {
    }

    @Override
    public final String toString() {
        return "Disconnecting";
    }
}
