package unnamed;

/**
 * Wraps what a load callback threw while a result was being delivered to it, so the failure
 * leaves the delivering thread unchecked and names the callback as its source.
 */
public final class CallbackInvocationException extends RuntimeException {
    public CallbackInvocationException(Throwable cause) {
        super("Unexpected exception thrown by a load callback", cause);
    }
}
