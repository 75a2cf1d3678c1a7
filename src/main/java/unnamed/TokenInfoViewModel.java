package unnamed;

import com.taltalor.app.entity.ErrorEnvelope;

/**
 * View model of a token's information page: it reads the wallet's tokens and prices through the
 * token sync and loads a token again from its contract when asked.
 */
public final class TokenInfoViewModel extends ViewModelBase {
    public final WalletScreenLauncher tokenRepository;
    public final DatabaseHolder databaseHolder;
    public final WalletTokenSync tokenSync;
    /** The same token sync, under the name the page reads tokens and prices by. */
    public final WalletTokenSync tokensService;
    public final OrderRepository orderRepository;
    public final GasEstimator gasEstimator;
    public final ActivityInjector authenticator;
    public final TokenLiveData tokenUpdates = new TokenLiveData();
    public CallbackObserver disposable;

    public TokenInfoViewModel(WalletScreenLauncher tokenRepository, DatabaseHolder databaseHolder, WalletTokenSync tokenSync,
            OrderRepository orderRepository, GasEstimator gasEstimator, ActivityInjector authenticator) {
        this.tokenRepository = tokenRepository;
        this.databaseHolder = databaseHolder;
        this.tokenSync = tokenSync;
        this.tokensService = tokenSync;
        this.orderRepository = orderRepository;
        this.gasEstimator = gasEstimator;
        this.authenticator = authenticator;
    }

    public void onError(Throwable error) {
        ViewModelBase.error.postValue(new ErrorEnvelope(error == null ? "" : String.valueOf(error.getMessage())));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
