package unnamed;

import com.taltalor.app.entity.Transaction;
import com.taltalor.app.repository.entity.RealmTransaction;

import io.realm.Realm;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

/**
 * Serves three roles, told apart by mode: 15 reads the wallets' stored transactions, 6 hands an
 * HTTP call's outcome to its callback on the call's executor, and 5 adapts HTTP calls so their
 * callbacks run on that executor.
 */
public final class BalanceRepository implements HttpCallback, CallResultAdapter {
    public final int mode;
    public final WalletConfig walletConfig;
    public final AssetStore assetStore;
    /** The call whose callbacks are moved to its executor (mode 6). */
    public final ExecutorCall call;
    public final HttpCallback callback;
    /** The body type and callback executor of adapted calls (mode 5); a null executor adapts nothing. */
    public final Type responseType;
    public final Executor executor;

    public BalanceRepository(int mode, WalletConfig walletConfig, AssetStore assetStore) {
        this.mode = mode;
        this.walletConfig = walletConfig;
        this.assetStore = assetStore;
        this.call = null;
        this.callback = null;
        this.responseType = null;
        this.executor = null;
    }

    public BalanceRepository(ExecutorCall call, HttpCallback callback, int mode, boolean unused) {
        this.mode = mode;
        this.walletConfig = null;
        this.assetStore = null;
        this.call = call;
        this.callback = callback;
        this.responseType = null;
        this.executor = null;
    }

    public BalanceRepository(int mode, Type responseType, Executor executor) {
        this.mode = mode;
        this.walletConfig = null;
        this.assetStore = null;
        this.call = null;
        this.callback = null;
        this.responseType = responseType;
        this.executor = executor;
    }

    /** The wallet's stored transaction with this hash, or null when it is not stored. */
    public Transaction fetchTransaction(String walletAddress, String hash) {
        if (walletAddress == null || hash == null) {
            return null;
        }
        try (Realm realm = new RealmProvider().realmForName(walletAddress)) {
            RealmTransaction row = realm.where(RealmTransaction.class).equalTo("hash", hash).findFirst();
            if (row == null) {
                return null;
            }
            Transaction tx = new Transaction();
            tx.hash = row.getHash();
            tx.blockNumber = row.getBlockNumber();
            tx.timeStamp = row.getTimeStamp();
            tx.nonce = row.getNonce();
            tx.from = row.getFrom();
            tx.to = row.getTo();
            tx.value = row.getValue();
            tx.gas = row.getGas();
            tx.gasPrice = row.getGasPrice();
            tx.gasUsed = row.getGasUsed();
            tx.input = row.getInput();
            tx.error = row.getError();
            tx.chainId = row.getChainId();
            tx.maxFeePerGas = row.getMaxFeePerGas();
            tx.maxPriorityFee = row.getMaxPriorityFee();
            return tx;
        }
    }

    /** A call cancelled meanwhile reports a failure instead of its response. */
    @Override
    public void onResponse(HttpCall httpCall, HttpResponse response) {
        call.callbackExecutor.execute(() -> {
            if (call.delegate.isCanceled()) {
                callback.onFailure(call, new IOException("Canceled"));
            } else {
                callback.onResponse(call, response);
            }
        });
    }

    @Override
    public void onFailure(HttpCall httpCall, Throwable t) {
        call.callbackExecutor.execute(() -> callback.onFailure(call, t));
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public Object adapt(HttpCall httpCall) {
        return executor == null ? httpCall : new ExecutorCall(executor, httpCall);
    }
}
