package unnamed;

import com.taltalor.app.entity.Wallet;

/**
 * Hands the session screen's wallet lookup back to its view model. Kind 1 takes the error and
 * reports it as every view model does; any other kind takes the wallets found and publishes them
 * for the screen's account choice.
 */
public final class SessionConsumer implements ThrowingConsumer {
    public final SessionViewModel viewModel;
    public final int kind;

    public SessionConsumer(SessionViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 1:
                viewModel.onError((Throwable) value);
                return;
            default:
                viewModel.wallets.postValue((Wallet[]) value);
        }
    }
}
