package unnamed;

import com.taltalor.app.entity.ErrorEnvelope;

/**
 * The outcome of a change started on a wallet's actions screen. Kind 2 takes the result of the
 * change and kind 3 its error; either way the progress shown for it ends and the change is no
 * longer pending.
 */
public final class WalletActionResult implements ThrowingConsumer<Object> {
    public final WalletActionsViewModel viewModel;
    public final int kind;

    public WalletActionResult(WalletActionsViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        ViewModelBase.progress.postValue(Boolean.FALSE);
        viewModel.pendingAddress = null;
        if (kind == 3) {
            Throwable throwable = (Throwable) value;
            ViewModelBase.error.postValue(new ErrorEnvelope(throwable.getMessage()));
        }
    }
}
