package unnamed;

/**
 * Thrown when JSON cannot be read into or written from an object: no way to create the type, or a
 * field that must not be set.
 */
public class AppException extends RuntimeException
{
    public AppException(String message)
    {
        super(message);
    }

    public AppException(Throwable cause)
    {
        super(cause);
    }
}
