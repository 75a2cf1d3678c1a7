package unnamed;

/**
 * JSON text that does not have the shape a reader or adapter expects. Unchecked, so adapters can
 * report it without declaring it.
 */
public class oo2 extends RuntimeException {
    public oo2(String message) {
        super(message);
    }

    public oo2(String message, Throwable cause) {
        super(message, cause);
    }

    public oo2(Throwable cause) {
        super(cause);
    }
}
