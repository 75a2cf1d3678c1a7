package unnamed;

/**
 * A completion callback handed to a session action: one instance is told of success, another
 * of failure.
 */
public interface OutcomeCallback {
    /** Told of the outcome: what succeeded (such as a topic), or the Throwable of the failure. */
    void invoke(Object value);
}
