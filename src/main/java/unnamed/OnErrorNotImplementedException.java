package unnamed;

/**
 * Wraps an error that reached a subscriber without an error callback.
 */
public final class OnErrorNotImplementedException extends RuntimeException {
    public OnErrorNotImplementedException(Throwable cause) {
        super("The exception was not handled due to missing onError handler in the subscribe() method call.", cause != null ? cause : new NullPointerException());
    }
}
