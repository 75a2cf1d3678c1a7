package unnamed;

import timber.log.Timber;

/**
 * Error side of a background step whose failure the screen can live without: kind 1 is the
 * wallet lookup after a failed keystore import, kind 2 the saving of a token's shown/hidden flag.
 * The failure is only logged.
 */
public class ErrorHandler implements ThrowingConsumer<Throwable> {
    public final int kind;

    public ErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        onError(error);
    }

    public void onError(Throwable error) {
        Timber.w(error, kind == 2 ? "Token visibility could not be saved" : "Background step failed");
    }

    /**
     * Returns whether this handler accepts the given exception.
     */
    public boolean canHandle(Exception ex) {
        return ex != null;
    }

    public boolean handleResult(ErrorResult result) {
        if (result.isError()) {
            Timber.w("Step failed (%d): %s", result.code, result.message);
        }
        return result.isError();
    }
}
