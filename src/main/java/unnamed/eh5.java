package unnamed;

/**
 * The connection has no socket and waits for the lifecycle to start it. It is the first state.
 */
public final class eh5 extends ConnectionState {
    public static final eh5 a = new eh5();

    private eh5() {
    }

    @Override
    public final String toString() {
        return "Disconnected";
    }
}
