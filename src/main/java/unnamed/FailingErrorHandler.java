/*
 * Error handler whose handle method throws instead of returning a boolean.
 */
package unnamed;

public final class FailingErrorHandler extends ErrorHandlerBase {
    @Override // unnamed.ErrorHandlerBase
    public final boolean handle(Throwable t) {
        throw null;
    }
}
