package unnamed;

/**
 * Tells a token management view model that a stored change finished (kind 1: a token was shown
 * or hidden).
 */
public final class ViewModelAction implements ThrowingConsumer, Runnable {
    public final TokenManagementViewModel viewModel;
    public final int kind;

    public ViewModelAction(TokenManagementViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        run();
    }

    @Override
    public void run() {
        viewModel.tokensChanged.setValue(Boolean.TRUE);
    }
}
