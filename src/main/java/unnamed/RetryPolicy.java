package unnamed;

/**
 * A stateless helper handed to a view model; the kind picks the behaviour the receiver asks for.
 */
public final class RetryPolicy {
    public final int kind;

    public RetryPolicy(int kind) {
        this.kind = kind;
    }
}
