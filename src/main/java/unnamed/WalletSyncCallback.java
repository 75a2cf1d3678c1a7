package unnamed;

import com.taltalor.app.entity.ErrorEnvelope;

/**
 * Results of reading the wallet store for the wallet list: 1 the default wallet, 2 all wallets,
 * 6 a failed read, reported on the view models' shared error stream.
 */
public final class WalletSyncCallback implements ThrowingConsumer<Object> {
    public final WalletSyncViewModel model;
    public final int kind;

    public WalletSyncCallback(WalletSyncViewModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 1:
                model.defaultWallet.postValue(value);
                return;
            case 2:
                model.wallets.postValue(value);
                return;
            default:
                Throwable error = (Throwable) value;
                ViewModelBase.error.postValue(new ErrorEnvelope(error.getMessage()));
        }
    }
}
