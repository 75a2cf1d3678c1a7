package unnamed;

/**
 * A stateless helper handed to a view model; the kind picks the behaviour the receiver asks for.
 */
public final class ThrottleHelper {
    public final int kind;

    public ThrottleHelper(int kind) {
        this.kind = kind;
    }
}
