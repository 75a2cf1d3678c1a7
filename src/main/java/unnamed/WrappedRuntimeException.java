/*
 * A RuntimeException that carries a FailureContext next to its cause; getCause returns the cause
 * field stored here.
 */
package unnamed;

public final class WrappedRuntimeException extends RuntimeException {
    public final FailureContext failure;
    public final Throwable cause;

    public WrappedRuntimeException(FailureContext failure, Throwable cause) {
        super(cause);
        this.failure = failure;
        // The cause is also kept in this field, and getCause reads it from here.
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
