package unnamed;

/**
 * Result callback of TokenDetailsViewModel's token loads. kind 4 receives a refreshed token; kind 2,
 * kind 3 and any other kind receive the failure of a load.
 */
public final class ErrorCallback implements ThrowingConsumer<Object> {
    public final TokenDetailsViewModel viewModel;
    public final int kind;

    public ErrorCallback(TokenDetailsViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    /**
     * Values are posted rather than set, so the callback may run on any scheduler thread.
     */
    @Override
    public void accept(Object value) {
        switch (this.kind) {
            case 4:
                this.viewModel.tokenSubject.postValue(value);
                return;
            default:
                this.viewModel.errorSubject.postValue(value);
        }
    }
}
