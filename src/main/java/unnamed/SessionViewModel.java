package unnamed;

import com.taltalor.app.entity.Wallet;

/**
 * View model of a WalletConnect session screen: the stored wallets and the one in use, which the
 * screen offers for the session's accounts.
 */
public final class SessionViewModel extends ViewModelBase {
    public final DataStore walletInteract;
    public final WalletRepository walletRepository;
    public final ServiceLocator.Live<Wallet[]> wallets = new ServiceLocator.Live<>();
    public final ServiceLocator.Live<Wallet> defaultWallet = new ServiceLocator.Live<>();
    public CallbackObserver disposable;

    public SessionViewModel(DataStore walletInteract, WalletRepository walletRepository) {
        this.walletInteract = walletInteract;
        this.walletRepository = walletRepository;
    }

    @Override
    protected void onCleared() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onCleared();
    }
}
