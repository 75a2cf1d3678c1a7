package unnamed;

/**
 * Base of the message-only exceptions.
 */
public class ExceptionBase extends Exception {
    public ExceptionBase(String message) {
        super(message);
    }
}
