/*
 * ExceptionBase subclass that only forwards its message to the parent constructor.
 */
package unnamed;

public final class MessageException extends ExceptionBase {
    public MessageException(String message) {
        super(message);
    }
}
