package unnamed;

/**
 * The socket's events ended: it is closed or it failed.
 */
public final class pk1 extends qk1 {
    public static final pk1 a = new pk1();

    private pk1() {
    }

    @Override
    public final String toString() {
        return "OnWebSocket.Terminate";
    }
}
