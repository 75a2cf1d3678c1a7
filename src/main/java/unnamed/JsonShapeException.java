package unnamed;

/**
 * JSON text that does not have the shape a reader or adapter expects. Unchecked, so adapters can
 * report it without declaring it.
 */
public class JsonShapeException extends RuntimeException {
    public JsonShapeException(String message) {
        super(message);
    }

    public JsonShapeException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonShapeException(Throwable cause) {
        super(cause);
    }
}
