package unnamed;

/**
 * The wait before another attempt to connect is over.
 */
public final class RetryEvent extends ConnectionEvent {
    public static final RetryEvent a = new RetryEvent();

    private RetryEvent() {
    }

    @Override
    public final String toString() {
        return "OnRetry";
    }
}
