package unnamed;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.Transaction;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.repository.entity.RealmTransaction;

import io.realm.Realm;

/**
 * View model of a transaction's detail screen: it follows one transaction until it leaves the
 * pending state, re-reading it from the node at most once per fetchInterval, and stores what it
 * learns in the wallet's Realm so the lists show the same state.
 */
public final class TransactionsService extends ViewModelBase {
    /** Marks the class as loaded for the callbacks that reference it before use. */
    public static final int DEFAULT_CODE = 0;
    /** Number of transactions one history page asks the node for. */
    public static final int PAGE_LIMIT = 100;

    /** Gets the screen's failures; by default they go to the shared error value. */
    public interface ErrorListener {
        void onError(ErrorEnvelope error);
    }

    public final WalletRepository walletRepository;
    public final ConfigRepository keyRepository;
    public final RetryPolicy retryPolicy;
    public final AssetStore assetStore;
    public final WalletTokenSync tokenSync;
    public final BalanceRepository transactionSource;
    public final ActivityInjector authenticator;
    public final GasEstimator gasEstimator;
    public final OrderRepository orderRepository;
    public final RealmProvider realmProvider = new RealmProvider();

    public ErrorListener listener = error::postValue;
    /** The transaction as last read, for the screen to show. */
    public final LiveValue transactionUpdate = new LiveValue();
    /** A transaction read from the node together with its block. */
    public final SafeMutableLiveData resultSubject = new SafeMutableLiveData();

    public Wallet wallet;
    public long chainId;
    /** Least time between two node reads, in milliseconds. */
    public long fetchInterval = 10000L;
    /** elapsedRealtime of the last node read. */
    public long lastFetchTime;
    public boolean fetchInProgress;
    public CallbackObserver fetchDisposable;
    /** The timer that drives the tracking, disposed by stopTracking. */
    public CallbackObserver trackingDisposable;
    /** The read of a transaction found by hash, with its block. */
    public CallbackObserver subscription;

    public TransactionsService(WalletRepository walletRepository, ConfigRepository keyRepository, RetryPolicy retryPolicy,
            AssetStore assetStore, WalletTokenSync tokenSync, BalanceRepository transactionSource,
            ActivityInjector authenticator, GasEstimator gasEstimator, OrderRepository orderRepository) {
        this.walletRepository = walletRepository;
        this.keyRepository = keyRepository;
        this.retryPolicy = retryPolicy;
        this.assetStore = assetStore;
        this.tokenSync = tokenSync;
        this.transactionSource = transactionSource;
        this.authenticator = authenticator;
        this.gasEstimator = gasEstimator;
        this.orderRepository = orderRepository;
    }

    /** Ends the tracking: the timer and a node read still running are both dropped. */
    public final void stopTracking() {
        if (trackingDisposable != null) {
            trackingDisposable.dispose();
            trackingDisposable = null;
        }
        if (fetchDisposable != null) {
            fetchDisposable.dispose();
            fetchDisposable = null;
        }
        fetchInProgress = false;
    }

    /** Writes the transaction into the wallet's Realm, replacing the stored row of that hash. */
    public final void storeTransaction(Wallet wallet, Transaction tx) {
        try (Realm realm = realmProvider.realmForWallet(wallet)) {
            realm.executeTransaction(r -> {
                RealmTransaction row = r.where(RealmTransaction.class).equalTo("hash", tx.hash).findFirst();
                if (row == null) row = r.createObject(RealmTransaction.class, tx.hash);
                TransactionMapper.populate(row, tx);
            });
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        stopTracking();
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
