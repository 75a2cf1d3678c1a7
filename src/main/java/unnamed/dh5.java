package unnamed;

/**
 * The lifecycle ended for good; the connection takes no more events.
 */
public final class dh5 extends ConnectionState {
    public static final dh5 a = new dh5();

    private dh5() {
    }

    @Override
    public final String toString() {
        return "Destroyed";
    }
}
