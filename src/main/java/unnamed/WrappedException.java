/*
 * An unchecked exception that carries a message, with or without the throwable that caused it.
 */
package unnamed;

public class WrappedException extends RuntimeException
{
    public WrappedException(String message)
    {
        super(message);
    }

    public WrappedException(String message, Throwable throwable)
    {
        super(message, throwable);
    }
}
