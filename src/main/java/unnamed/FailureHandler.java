package unnamed;

/**
 * The failure side of a home screen lookup (kind 4: reading a magic link). Such a link carries
 * nothing the user asked for by name, so a failure is only logged.
 */
public final class FailureHandler implements ThrowingConsumer<Throwable> {
    public final QrScanViewModel viewModel;
    public final int kind;

    public FailureHandler(QrScanViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        TimberLog.log(error);
    }
}
