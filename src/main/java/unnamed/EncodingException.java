package unnamed;

/**
 * A value could not be encoded, for example a map key that is not a String. Unchecked, so the
 * encoder interfaces need not declare it.
 */
public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Exception cause) {
        super(message, cause);
    }
}
