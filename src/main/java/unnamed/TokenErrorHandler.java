package unnamed;

/**
 * Hands a failed token load to the view model that started it, which reports it to the screen.
 * kind only tells the callers' uses apart.
 */
public final class TokenErrorHandler implements ThrowingConsumer<Throwable> {
    public final TokenInfoViewModel viewModel;
    public final int kind;

    public TokenErrorHandler(TokenInfoViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        viewModel.onError(error);
    }
}
