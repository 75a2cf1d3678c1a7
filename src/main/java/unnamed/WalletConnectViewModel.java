/*
 * View model that forwards transaction callbacks to observers: signed, sent and result
 * notifications each go to their own live data. The constructor stores its injected collaborators
 * and immediately subscribes to the wallet fetch, so wallets start loading as soon as the view
 * model is created. Success and failure from that fetch are handled by ConsumerAdapter instances
 * of kind 0 and 1, wrapped in a CallbackObserver.
 */
package unnamed;

import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.walletconnect.AWWalletConnectClient;
import com.taltalor.app.web3.entity.Web3Transaction;

import java.util.HashMap;

public final class WalletConnectViewModel extends ViewModelBase implements TransactionCallback
{
    public static final int DEFAULT_FLAGS;
    public final ActivityInjector context;
    public final DataStore repository;
    public final OrderRepository database;
    public final WalletConnectSessions tokensService;
    public final RealmProvider preferences;
    public final GasEstimator analyticsService;
    public Wallet wallet;

    public final SafeMutableLiveData<TransactionReturn> sentTransactions = new SafeMutableLiveData<>();
    public final SafeMutableLiveData<TransactionReturn> signedTransactions = new SafeMutableLiveData<>();
    public final SafeMutableLiveData<TransactionReturn> transactionResults = new SafeMutableLiveData<>();
    public final SafeMutableLiveData<String> walletChanges = new SafeMutableLiveData<>();
    public final SafeMutableLiveData walletErrors = new SafeMutableLiveData();
    public final WalletTokenSync walletConnectService;
    public final AWWalletConnectClient walletConnectClient;

    static
    {
        DEFAULT_FLAGS = 0;
    }

    public WalletConnectViewModel(ActivityInjector context, DataStore repository,
                           OrderRepository database,
                           WalletRepository walletRepository,
                           WalletConnectSessions tokensService,
                           RealmProvider preferences,
                           GasEstimator analyticsService,
                           WalletTokenSync walletConnectService,
                           AWWalletConnectClient walletConnectClient)
    {
        new SafeMutableLiveData<>();
        new HashMap<>();
        this.context = context;
        this.repository = repository;
        this.database = database;
        this.tokensService = tokensService;
        this.preferences = preferences;
        this.analyticsService = analyticsService;
        this.walletConnectService = walletConnectService;
        this.walletConnectClient = walletConnectClient;

        // The walletRepository is used only for this fetch and is not kept in a field.
        Deferred deferred = walletRepository.fetchWallets();
        ConsumerAdapter onSuccess = new ConsumerAdapter(this, 0);
        ConsumerAdapter onError = new ConsumerAdapter(this, 1);

        // The success adapter and the error adapter are passed in that order, after the leading 1.
        CallbackObserver observer = new CallbackObserver(1, onSuccess, onError);
        deferred.subscribe(observer);
    }

    @Override
    public final void onTransactionSigned(Web3Transaction transaction, SignatureFromKey qa)
    {
        // The raw signature bytes are encoded with AbiDecoder.encode, which is given their length
        // and the flag true. The result is paired with the original transaction, so observers of
        // signedTransactions receive both.
        byte[] signedBytes = qa.signature;
        TransactionReturn txReturn = new TransactionReturn(
                AbiDecoder.encode(signedBytes.length, signedBytes, true), transaction);
        signedTransactions.postValue(txReturn);
    }

    @Override
    public final void onTransactionSent(TransactionReturn txReturn){
        // Sent and result notifications are posted unchanged to separate live data, so observers
        // can react to each stage on its own.
        sentTransactions.postValue(txReturn);
    }

    @Override
    public final void onTransactionResult(TransactionReturn txReturn)
    {
        transactionResults.postValue(txReturn);
    }
}
