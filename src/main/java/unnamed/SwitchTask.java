/*
 * Bundles several unrelated callbacks behind one class. The variant chosen at construction,
 * together with the interface method called, decides how owner, payload and extra are cast and
 * used. schedule hands a runnable or callable to the owner's scheduler. accept reacts to a signing
 * result or a fetched transaction. apply turns a string, number or fetched transaction into a
 * deferred claim, lookup, transfer or transaction result. execute() retries and prunes stored
 * events, and execute(Realm) writes token-script or auxiliary records. Building the task with
 * fields that don't fit the chosen variant makes the casts throw ClassCastException.
 */
package unnamed;

import org.web3j.protocol.Web3j;

import org.web3j.crypto.RawTransaction;
import org.web3j.protocol.core.methods.response.EthTransaction;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.Transaction;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokenscript.EventUtils;
import com.taltalor.app.repository.entity.RealmAuxData;
import com.taltalor.app.repository.entity.RealmTokenScriptData;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.token.entity.EventDefinition;
import com.taltalor.token.entity.MagicLinkData;

import io.realm.Realm;

import java.io.IOException;
import java.math.BigInteger;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class SwitchTask implements MapFunction, Realm.Transaction, ThrowingConsumer, FutureScheduler, Executable {
    /**
     * Each method tests its own values: schedule 4, accept 3, apply 0, 6 and 7, execute(Realm) 1.
     * Any other value takes that method's default branch, and execute() ignores the variant.
     */
    public final int variant;
    public final Object owner;
    public final Object payload;
    public final Object extra;
    /**
     * Despite its name, this long serves as a chain id in accept, apply and execute(Realm). It is
     * the delay in schedule and the time offset added to the clock in execute().
     */
    public final long chainId;

    /**
     * The three constructors store the same five fields and differ only in parameter order, so the
     * argument order must match the chosen constructor.
     */
    public SwitchTask(Object owner, long chainId, Object payload, Object extra, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.chainId = chainId;
        this.payload = payload;
        this.extra = extra;
    }

    public final ScheduledFuture schedule(ConfigRepository config) {
        switch (variant) {
            case 4: {
                TaskScheduler scheduler = (TaskScheduler) this.owner;
                Runnable runnable = (Runnable) this.payload;
                TimeUnit unit = (TimeUnit) this.extra;
                // The delay is chainId in the given unit; for example, 500 with MILLISECONDS runs
                // the wrapped runnable half a second later.
                DispatchTask task = new DispatchTask(scheduler, runnable, config, 1);
                return scheduler.scheduler.schedule(task, this.chainId, unit);
            }
            default: {
                TaskScheduler scheduler = (TaskScheduler) this.owner;
                Callable callable = (Callable) this.payload;
                TimeUnit unit = (TimeUnit) this.extra;
                // Same as the runnable branch, but the task wraps a Callable so its result reaches
                // the returned future.
                TaskCallable2 task = new TaskCallable2(scheduler, callable, config, 3);
                return scheduler.scheduler.schedule(task, this.chainId, unit);
            }
        }
    }

    public final void accept(Object p1) {
        switch (variant) {
            case 3: {
                OrderRepository repository = (OrderRepository) this.owner;
                Wallet wallet = (Wallet) this.payload;
                Web3Transaction transaction = (Web3Transaction) this.extra;
                Pair result = (Pair) p1;
                // The signature status decides the outcome: 0 submits the signed transaction, 1 to
                // 3 report the signature's message as an error, and 4 only records the nonce.
                int signType = EditTextUtils.signTypeOf(((SignatureFromKey) result.first).status);
                switch (signType) {
                    case 0:
                        repository.submit(wallet, chainId, (RawTransaction) result.second, (SignatureFromKey) result.first, transaction);
                        return;
                    case 1:
                    case 2:
                    case 3:
                        String message = ((SignatureFromKey) result.first).message;
                        repository.handleError(new Throwable(message), transaction);
                        return;
                    case 4:
                        // Nothing is submitted here; the repository's nonce is set from the raw
                        // transaction.
                        repository.nonce = ((RawTransaction) result.second).getNonce().longValue();
                        return;
                    default:
                        // Any other sign type is treated as a programming error and throws.
                        throw new RuntimeException("Unimplemented sign type");
                }
            }
            default: {
                TransactionsService service = (TransactionsService) this.owner;
                Wallet wallet = (Wallet) this.payload;
                Web3j env = (Web3j) this.extra;
                EthTransaction response = (EthTransaction) p1;
                int pageLimit = TransactionsService.PAGE_LIMIT;

                // A null response, or one without a transaction, is reported to the listener as
                // "no transaction" instead of being processed.
                if (response == null || !response.getTransaction().isPresent()) {
                    service.listener.onError(new ErrorEnvelope("no transaction"));
                } else {
                    // The found transaction feeds a chain that fetches its block details, then
                    // runs the pinning listener and then the contract event handler.
                    org.web3j.protocol.core.methods.response.Transaction tx = (org.web3j.protocol.core.methods.response.Transaction) response.getTransaction().get();
                    Deferred blockDetails = EventUtils.getBlockDetails(tx.getBlockHash(), env);
                    TokenPinningListener pinningListener = new TokenPinningListener(tx, this.chainId, 9);
                    BranchingEmitter withBlock = new BranchingEmitter(blockDetails, pinningListener, 1);
                    ContractEventHandler eventHandler = new ContractEventHandler(29, service, wallet);
                    // Work runs on LazyHolder.LAZY_TWO and results are delivered on the main
                    // thread.
                    Deferred pipeline = new BranchingEmitter(withBlock, eventHandler, 1).subscribeOn(LazyHolder.LAZY_TWO)
                            .observeOn(AndroidSchedulers.mainThread());
                    // Successful results are pushed into the service's result subject; failures go
                    // to ResultAction.
                    SubjectOnNextWrapper onNext = new SubjectOnNextWrapper(service.resultSubject, 9);
                    ResultAction onError = new ResultAction(service, 3);
                    CallbackObserver observer = new CallbackObserver(1, onNext, onError);
                    pipeline.subscribe(observer);
                    // The observer is kept on the service so the running subscription can be
                    // reached later.
                    service.subscription = observer;
                }
                return;
            }
        }
    }

    public final Object apply(Object p1) {
        switch (variant) {
            case 0: {
                ClaimService claimService = (ClaimService) this.owner;
                Wallet to = (Wallet) this.payload;
                MagicLinkData data = (MagicLinkData) this.extra;
                String txDataFunction = (String) p1;
                // Builds a claim from the magic-link data, sending the tokens to the destination
                // wallet's address for this chain.
                ClaimRequest request =
                        new ClaimRequest(claimService, txDataFunction, data.tokenIds, data
                                .contractAddress, to.address, data.expiry, chainId, data.signature);

                return new BlockingSingle(request, 3);
            }
            default: {
                ServiceLocator locator = (ServiceLocator) this.owner;
                Wallet wallet = (Wallet) this.payload;
                RawTransaction txRequest = (RawTransaction) this.extra;
                String txHash = (String) p1;
                org.web3j.crypto.transaction.type.ITransaction txData = txRequest.getTransaction();
                // A data string of 2 characters or fewer, such as "0x", leaves the lookup's
                // to-address empty; longer data keeps txRequest.getTo().
                String toAddress = txRequest.getData().length() > 2 ? txRequest.getTo() : "";
                TransactionLookup lookup = new TransactionLookup(locator, txData, txHash, wallet, this.chainId, toAddress);
                return new BlockingSingle(lookup, 3);
            }
            // Although default appears first in the source, values 6 and 7 still match their own
            // labels.
            case 6: {
                GasEstimator gasEstimator = (GasEstimator) this.owner;
                Wallet wallet = (Wallet) this.payload;
                String txData = (String) this.extra;
                // The incoming number becomes the Transfer's second argument. The transfer is
                // built with the estimator's gas price, the network for chainId and a value of
                // zero.
                BigInteger toAddress = (BigInteger) p1;
                Transfer transfer =
                        new Transfer(wallet.address, toAddress, gasEstimator.gasPrice
                                , NetworkRegistry.getNetwork(chainId), null
                                , BigInteger.ZERO, txData);

                TransferNodeCall task = new TransferNodeCall(gasEstimator, transfer, 1);
                return new BlockingSingle(task, 3);
            }
            case 7: {
                TransactionsService service = (TransactionsService) this.owner;
                Web3j env = (Web3j) this.payload;
                String address = (String) this.extra;

                EthTransaction response = (EthTransaction) p1;
                int pageLimit = TransactionsService.PAGE_LIMIT;

                Deferred result;
                // Three outcomes: a mined transaction is enriched, a found but unmined one yields
                // an empty Transaction, and a missing one yields an error.
                if (response != null && response.getTransaction().isPresent()) {
                    org.web3j.protocol.core.methods.response.Transaction tx = (org.web3j.protocol.core.methods.response.Transaction) response.getTransaction().get();
                    // A block number or hash missing from the transaction sends it to the pending
                    // branch.
                    if (tx.getBlockNumberRaw() != null && tx.getBlockHash() != null) {
                        Deferred details = EventUtils.getBlockDetails(tx.getBlockHash(), env);
                        Request request = new Request(env, address, 3);
                        ContinuationTask nextOperation = new ContinuationTask(service, tx, chainId, 8);

                        // Block details, the result of the owner-address request and the
                        // continuation are combined, then mapped through ResultAction.
                        Deferred combined = Deferred.combine(details, new BlockingSingle(request, 3), nextOperation);
                        result = new BranchingEmitter(combined, new ResultAction(service, 2), 1);
                    } else {
                        // Pending Transaction
                        result = Deferred.just(new Transaction());
                    }
                } else {
                    // Transaction not yet available
                    result = Deferred.error(new IOException("Transaction is not available yet"));
                }

                return result;
            }
        }
    }

    public final Object execute() {
        StorageWrapper storage = (StorageWrapper) this.owner;
        Iterable eventIds = (Iterable) this.payload;
        EventRecord record = (EventRecord) this.extra;
        EventDatabase eventDatabase = (EventDatabase) storage.store;
        // With no ids the database is left untouched, but the next run is still enqueued below.
        if (eventIds.iterator().hasNext()) {
            String updateSql = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in "
                    + EventDatabase.buildIdList(eventIds);
            SQLiteDatabase database = eventDatabase.openDatabase();
            // The increment, count and delete happen in one transaction so they see a consistent
            // table.
            database.beginTransaction();

            try {
                String query = "SELECT COUNT(*), transport_name FROM events WHERE " +
                        "num_attempts >= 16 GROUP BY transport_name";
                String[] selectionArgs = null;
                // Incrementing first means an event at 15 attempts reaches 16 in this run and is
                // counted and deleted right away.
                database.compileStatement(updateSql).execute();
                Cursor cursor = database.rawQuery(query, selectionArgs);

                try {
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String transportName = cursor.getString(1);
                        // Each transport's count of exhausted events is recorded as one drop with
                        // reason MAX_RETRIES_REACHED.
                        eventDatabase.recordDrop(count, DropReason.MAX_RETRIES_REACHED, transportName);
                    }
                } finally {
                    cursor.close();
                }

                // The rows are deleted only after their drops have been recorded, using the same
                // 16-attempt threshold as the count.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                database.setTransactionSuccessful();
            } finally {
                // If an exception skipped setTransactionSuccessful, ending the transaction rolls
                // back the increment as well.
                database.endTransaction();
            }
        }

        // Next run time is the current clock time plus chainId; for example, a clock at 1000 with
        // chainId 60000 gives 61000.
        long nextTime = ((TimeSource) storage.clock).getTime() + this.chainId;
        eventDatabase.enqueue(new TokenPinningListener(nextTime, record, 5));
        return null;
    }

    public SwitchTask(Object owner, Object payload, long chainId, Object extra, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.payload = payload;
        this.chainId = chainId;
        this.extra = extra;
    }

    public SwitchTask(Object owner, Object payload, Object extra, long chainId, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
        this.chainId = chainId;
    }

    public final void execute(Realm realm) {
        switch (variant) {
            case 1: {
                AssetDefinitionService assetService = (AssetDefinitionService) this.owner;
                String originalTS = (String) this.payload;
                String tsFilename = (String) this.extra;
                Class dataClass = RealmTokenScriptData.class;
                // The record key combines chainId with the original script string, so the same
                // script on two chains gets two records.
                String instanceKey = assetService.buildInstanceKey(this.chainId, originalTS);
                String keyField = "instanceKey";
                RealmTokenScriptData scriptData = (RealmTokenScriptData) MiscHelpers
                        .findFirstEqualTo(realm, dataClass, keyField, instanceKey);

                // A missing record is created with the key as its primary key, then updated like
                // an existing one.
                if (scriptData == null) {
                    scriptData = realm.createObject(RealmTokenScriptData.class, instanceKey);
                }

                scriptData.setIpfsPath(tsFilename);
                realm.insertOrUpdate(scriptData);
                return;
            }
            default: {
                // On this path owner holds the record key itself rather than a service.
                String instanceKey = (String) this.owner;
                EventDefinition eventDefinition = (EventDefinition) this.payload;
                String functionId = (String) this.extra;
                RealmAuxData data = (RealmAuxData) MiscHelpers.findFirstEqualTo(realm, RealmAuxData.class,
                        "instanceKey", instanceKey);
                if (data == null) {
                    data = realm.createObject(RealmAuxData.class, instanceKey);
                }

                data.setResultTime(System.currentTimeMillis());
                // The result is stored as lowercase hex; a read block of 255 becomes "ff".
                data.setResult(eventDefinition.readBlock.toString(16));
                data.setFunctionId(functionId);
                data.setChainId(this.chainId);
                data.setTokenAddress("");
                return;
            }
        }
    }
}
