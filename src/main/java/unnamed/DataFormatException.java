/*
 * A ValidationBase subtype that only forwards its message to the superclass constructor and cannot
 * be subclassed.
 */
package unnamed;

public final class DataFormatException extends ValidationBase {
    public DataFormatException(String message) {
        super(message);
    }
}
