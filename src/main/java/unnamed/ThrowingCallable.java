package unnamed;

/**
 * Supplies a value and may fail with any exception.
 */
public interface ThrowingCallable {
    Object call() throws Exception;
}
