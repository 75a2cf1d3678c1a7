package unnamed;

import com.taltalor.app.entity.ErrorEnvelope;

/**
 * View model of the buy-with-Coinbase-Pay screen: fetches the wallet in use, whose address the
 * screen puts into the checkout URL. url and walletState are the same value: the wallet once
 * it is known.
 */
public final class Store extends ViewModelBase {
    public final LiveValue walletState = new LiveValue();
    public final LiveValue url = walletState;
    public final Interactor interactor;
    /** The checkout settings (the Coinbase Pay app id). */
    public final Object configHolder;

    public Store(WalletRepository walletRepository, CheckoutConfig checkoutConfig) {
        this.interactor = new Interactor(walletRepository);
        this.configHolder = checkoutConfig;
    }

    public void onError(Throwable error) {
        progress.postValue(Boolean.FALSE);
        ViewModelBase.error.postValue(new ErrorEnvelope(error == null ? "" : String.valueOf(error.getMessage())));
    }

    /** Loads what the checkout URL is built from. */
    public static final class Interactor {
        private final WalletRepository walletRepository;

        Interactor(WalletRepository walletRepository) {
            this.walletRepository = walletRepository;
        }

        public Deferred fetchUrl() {
            return walletRepository.getDefaultWallet();
        }
    }
}
