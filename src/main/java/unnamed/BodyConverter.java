package unnamed;

/**
 * Converts an HTTP body to a value or a value to a body.
 */
public interface BodyConverter {
    Object convert(Object value);
}
