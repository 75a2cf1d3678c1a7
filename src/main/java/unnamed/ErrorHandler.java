package unnamed;

public interface ErrorHandler {

    /**
     * Returns whether this handler accepts the given exception.
     */
    boolean canHandle(Exception ex);

    boolean handleResult(ErrorResult result);
}
