package unnamed;

/**
 * Base of the validation errors; unchecked so that validators need not declare it.
 */
public class ValidationBase extends RuntimeException {
    public ValidationBase(String message) {
        super(message);
    }
}
