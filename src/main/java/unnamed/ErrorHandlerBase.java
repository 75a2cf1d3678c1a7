package unnamed;

/**
 * Decides what happens to an error that reached a handler: true when it was dealt with.
 */
public abstract class ErrorHandlerBase {
    public abstract boolean handle(Throwable t);
}
