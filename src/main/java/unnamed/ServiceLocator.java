package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.web3.entity.Web3Transaction;

import org.web3j.crypto.RawTransaction;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * View model of the activity list: the current wallet, its transactions and the services the list
 * rows read tokens and scripts through. It also turns a confirmed request into the transaction
 * that is signed and sent.
 */
public final class ServiceLocator extends ViewModelBase {
    /** A live value typed for its readers, with the short names the screens use. */
    public static final class Live<T> extends MutableLiveData<T> {
        public T d() {
            return getValue();
        }

        public void e(LifecycleOwner owner, Observer<? super T> observer) {
            observe(owner, observer);
        }

        public void h(T value) {
            postValue(value);
        }
    }

    public final WalletRepository walletRepository;
    public final BalanceRepository balanceRepository;
    public final AssetDefinitionService definitionService;
    public final WalletTokenSync tokenSync;
    public final SessionController sessionController;
    /** Opens the wallet's Realm for the list. */
    public final RealmProvider realmFactory;

    public final Live<Wallet> walletLive = new Live<>();
    /** True while the wallet is being loaded. */
    public final Live<Boolean> statusLive = new Live<>();
    public final Live<Object> transactionsLive = new Live<>();
    public final Live<ErrorEnvelope> errorLive = new Live<>();
    /** Signs requests for the current wallet; set by whoever provides the signer. */
    public Object ensResolver;
    public CallbackObserver disposable;

    public ServiceLocator(WalletRepository walletRepository, BalanceRepository balanceRepository,
            AssetDefinitionService definitionService, WalletTokenSync tokenSync, SessionController sessionController,
            RealmProvider realmFactory) {
        this.walletRepository = walletRepository;
        this.balanceRepository = balanceRepository;
        this.definitionService = definitionService;
        this.tokenSync = tokenSync;
        this.sessionController = sessionController;
        this.realmFactory = realmFactory;
    }

    /** Loads the current wallet again; the list follows walletLive. */
    public final void refresh() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        statusLive.h(true);
        Deferred<Wallet> load = walletRepository.getDefaultWallet()
                .subscribeOn(BackgroundSchedulers.io)
                .observeOn(UiSchedulers.mainThread());
        ThrowingConsumer<Wallet> onWallet = wallet -> {
            statusLive.h(false);
            walletLive.h(wallet);
            fetchTransactions(wallet);
        };
        ThrowingConsumer<Throwable> onError = error -> {
            statusLive.h(false);
            errorLive.h(new ErrorEnvelope(error.getMessage()));
        };
        disposable = new CallbackObserver<>(1, onWallet, onError);
        load.subscribe(disposable);
    }

    /** Reads the wallet's stored transactions on the known chains, newest first, into transactionsLive. */
    public final void fetchTransactions(Wallet wallet) {
        List<Long> chains = new ArrayList<>();
        for (int i = 0; i < NetworkRegistry.networks.size(); i++) {
            chains.add(NetworkRegistry.networks.keyAt(i));
        }
        new BlockingSingle<>(new WorkTask(new TransactionMapper(realmFactory), wallet, 0L, chains, 7), 3)
                .subscribeOn(BackgroundSchedulers.io)
                .observeOn(UiSchedulers.mainThread())
                .subscribe((ThrowingConsumer<Object>) transactionsLive::h,
                        (ThrowingConsumer<Throwable>) error -> errorLive.h(new ErrorEnvelope(error.getMessage())));
    }

    /**
     * The transaction to sign for a request, with the given nonce: a legacy one when the request
     * names a gas price, else an EIP-1559 one on the chain.
     */
    public final RawTransaction buildTransaction(Web3Transaction tx, long nonce, long chainId) {
        String to = (tx.contract != null ? tx.contract : tx.recipient).toString();
        String data = tx.payload == null ? "0x" : tx.payload;
        BigInteger nonceValue = BigInteger.valueOf(nonce);
        if (tx.isLegacyTransaction()) {
            return RawTransaction.createTransaction(nonceValue, tx.gasPrice == null ? BigInteger.ZERO : tx.gasPrice, tx.gasLimit, to, tx.value, data);
        }
        return RawTransaction.createTransaction(chainId, nonceValue, tx.gasLimit, to, tx.value, data,
                tx.maxPriorityFeePerGas, tx.maxFeePerGas);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
