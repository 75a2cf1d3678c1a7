/*
 * Consumer that sends each accepted value to one of two places on a WalletConnectViewModel, chosen
 * by the kind fixed at construction.
 */
package unnamed;

import com.taltalor.app.entity.Wallet;

public final class ConsumerAdapter implements ValueConsumer {
    // selects which callback of the view model receives the value
    public final int kind;

    public final WalletConnectViewModel viewModel;

    public ConsumerAdapter(WalletConnectViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0:
                // Kind 0 stores the value as the view model's current wallet; a value that is not
                // a Wallet fails the cast.
                this.viewModel.wallet = (Wallet) object;
                break;
            default:
                // Every kind other than 0 takes the error path, so the value must be a Throwable
                // or the cast fails.
                this.viewModel.onError((Throwable) object);
        }

    }
}
