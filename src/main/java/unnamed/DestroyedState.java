package unnamed;

/**
 * The lifecycle ended for good; the connection takes no more events.
 */
public final class DestroyedState extends ConnectionState {
    public static final DestroyedState a = new DestroyedState();

    private DestroyedState() {
    }

    @Override
    public final String toString() {
        return "Destroyed";
    }
}
