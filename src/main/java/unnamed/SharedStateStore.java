package unnamed;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.Wallet;

/**
 * The settings screen's view model: the default wallet it shows, and the stores its rows change
 * (locale, currency, the other preferences, and the transaction store whose cached prices are
 * dropped when the currency changes).
 */
public final class SharedStateStore extends ViewModelBase {
    public final WalletRepository walletRepository;
    public final CallbackAdapter2 localeRepository;
    public final TokenRepository currencyRepository;
    public final SessionController settingsService;
    public final TransactionStore transactionsService;
    public final SafeMutableLiveData defaultWallet = new SafeMutableLiveData();
    public final DisposableBag disposables = new DisposableBag(0);

    /** The transaction Realm files, reached through the session's provider. */
    public static final class TransactionStore {
        public final Object mapper;

        public TransactionStore(TransactionMapper mapper) {
            this.mapper = mapper;
        }
    }

    public SharedStateStore(WalletRepository walletRepository, WalletScreenLauncher walletActions,
                            NavigationController navigation, TokenStore preferences,
                            CallbackAdapter2 localeRepository, TokenRepository currencyRepository,
                            SessionController settingsService, LocaleHolder tickerService) {
        this.walletRepository = walletRepository;
        this.localeRepository = localeRepository;
        this.currencyRepository = currencyRepository;
        this.settingsService = settingsService;
        this.transactionsService = new TransactionStore(new TransactionMapper(settingsService.realmProvider));
    }

    /** Loads the default wallet into defaultWallet; failures go to the shared error stream. */
    public void prepare() {
        CallbackObserver observer = new CallbackObserver(1, (ThrowingConsumer<Wallet>) defaultWallet::postValue,
                (ThrowingConsumer<Throwable>) e -> error.postValue(new ErrorEnvelope(e.getMessage())));
        walletRepository.getDefaultWallet().subscribeOn(LazyHolder.LAZY_TWO).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public void onCleared() {
        disposables.dispose();
        super.onCleared();
    }
}
