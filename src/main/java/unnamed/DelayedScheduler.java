package unnamed;

/**
 * A stateless scheduling helper handed to a view model; the kind picks the behaviour the receiver
 * asks for.
 */
public final class DelayedScheduler {
    public final int kind;

    public DelayedScheduler(int kind) {
        this.kind = kind;
    }
}
