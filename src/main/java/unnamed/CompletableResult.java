package unnamed;

/**
 * A result that a task completes once, with a value or with the failure that ended it.
 */
public interface CompletableResult {
    /** False when the result was already complete. */
    boolean set(Object value);

    /** False when the result was already complete. */
    boolean setException(Throwable error);
}
