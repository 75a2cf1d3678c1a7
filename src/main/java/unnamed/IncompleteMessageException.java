package unnamed;

/**
 * Thrown when a message is built while a required field is still unset.
 */
public final class IncompleteMessageException extends RuntimeException {
    public IncompleteMessageException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
