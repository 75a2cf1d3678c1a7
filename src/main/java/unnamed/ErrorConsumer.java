package unnamed;

import timber.log.Timber;

/**
 * Error side of a background load whose failure the screen can live without: the chart of the
 * token info page (kind 27), the activity history (kind 22) and the wallet name lookup of the QR
 * scan screen (kind 2, target is its QrScanViewModel). The screen keeps what it showed before, so
 * the failure is only logged.
 */
public final class ErrorConsumer implements ThrowingConsumer<Throwable> {
    public final Object target;
    public final int kind;

    public ErrorConsumer(int kind) {
        this(null, kind);
    }

    public ErrorConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        switch (kind) {
            case 2:
                Timber.w(error, "Wallet name lookup failed");
                return;
            case 22:
                Timber.w(error, "Activity history load failed");
                return;
            default:
                Timber.w(error, "Background load failed");
        }
    }
}
