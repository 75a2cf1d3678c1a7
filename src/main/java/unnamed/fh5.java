package unnamed;

/**
 * The lifecycle stopped the connection; the socket is closing.
 */
public final class fh5 extends ConnectionState {
    public static final fh5 a = new fh5();

    private fh5() {
    }

    @Override
    public final String toString() {
        return "Disconnecting";
    }
}
