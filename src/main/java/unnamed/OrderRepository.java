package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.taltalor.app.entity.CryptoFunctions;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.web3.entity.Web3Transaction;

import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.utils.Numeric;

import java.math.BigInteger;

/**
 * Sends the screens' EVM transactions. A send starts with requestSignature (the account's next
 * nonce is read and the caller remembered); once the key service has signed, the signed
 * transaction is broadcast and the caller told the hash or the failure, on the main thread.
 */
public final class OrderRepository {
    public final WalletConfig config;
    /** Builds, signs (through its key service) and records the transactions sent here. */
    public final ServiceLocator transactions = new ServiceLocator(null, null, null, null, null, new RealmProvider());
    /** Nonce of the transaction being signed; -1 until it has been read. */
    public long nonce = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TransactionCallback callback;
    private Wallet wallet;

    public OrderRepository(WalletConfig config) {
        this.config = config;
    }

    /**
     * Starts a send: reads the nonce (unless the transaction fixes one) and the node's gas price
     * for a legacy transaction that names none, builds the transaction, has the wallet's key sign
     * it and hands the signature on, which broadcasts it.
     */
    public void requestSignature(Web3Transaction tx, Wallet wallet, long chainId, TransactionCallback callback) {
        this.callback = callback;
        this.wallet = wallet;
        runInBackground(() -> {
            try {
                Web3j web3j = config.web3j(chainId);
                if (transactions.ensResolver == null) transactions.ensResolver = new EnsResolver(web3j, config.context);
                Web3Transaction priced = tx;
                if (tx.isLegacyTransaction() && (tx.gasPrice == null || tx.gasPrice.signum() <= 0)) {
                    priced = new Web3Transaction(tx.recipient, tx.contract, tx.sender, tx.value,
                            web3j.ethGasPrice().send().getGasPrice(), tx.gasLimit, tx.nonce, tx.payload, tx.leafPosition);
                }
                nonce = tx.nonce >= 0 ? tx.nonce : web3j
                        .ethGetTransactionCount(wallet.address, DefaultBlockParameterName.PENDING)
                        .send().getTransactionCount().longValue();
                Object raw = new ContinuationTask(transactions, priced, chainId, 9).apply(BigInteger.valueOf(nonce));
                Object signed = new ContinuationTask(transactions, wallet, chainId, 10).apply(raw);
                new ContinuationTask(this, priced, chainId, 0).accept(signed);
            } catch (Exception e) {
                handleError(e, tx);
            }
        });
    }

    public void routeTransaction(Web3Transaction tx, Wallet wallet, long chainId, TransactionCallback callback) {
        requestSignature(tx, wallet, chainId, callback);
    }

    public void send(Web3Transaction tx, Wallet wallet, long chainId, TransactionCallback callback) {
        requestSignature(tx, wallet, chainId, callback);
    }

    /**
     * Broadcasts a signed transaction. The key service gives either the whole signed transaction
     * or a 65-byte signature (r, s, v) over it, which is applied here.
     */
    public void sendTransaction(Wallet wallet, long chainId, Web3Transaction tx, SignatureFromKey signature) {
        if (signature == null || signature.status != SignatureFromKey.SIGNATURE_GENERATED || signature.signature == null) {
            handleError(new Throwable(signature == null ? "No signature" : signature.message), tx);
            return;
        }
        runInBackground(() -> {
            try {
                byte[] signed = signature.signature;
                if (signed.length == 65) {
                    long useNonce = nonce >= 0 ? nonce : tx.nonce;
                    signed = encode(transactions.buildTransaction(tx, useNonce, chainId), signed);
                }
                broadcast(config.web3j(chainId), wallet != null ? wallet : this.wallet, chainId, tx, signed);
            } catch (Exception e) {
                handleError(e, tx);
            }
        });
    }

    public void completeSend(Wallet wallet, long chainId, Web3Transaction tx, SignatureFromKey signature) {
        sendTransaction(wallet, chainId, tx, signature);
    }

    public void handleSignResult(long chainId, Web3Transaction tx, SignatureFromKey signature) {
        sendTransaction(null, chainId, tx, signature);
    }

    /** Applies the signature to the prepared transaction and broadcasts it. */
    public void submit(Wallet wallet, long chainId, RawTransaction raw, SignatureFromKey signature, Web3Transaction tx) {
        if (raw.getNonce() != null) nonce = raw.getNonce().longValue();
        sendTransaction(wallet, chainId, tx, signature);
    }

    public void handleError(Throwable error, Web3Transaction tx) {
        TransactionCallback target = callback;
        if (target == null) return;
        mainHandler.post(() -> target.transactionError(new TransactionReturn(error, tx)));
    }

    public void onError(Throwable error, Web3Transaction tx) {
        handleError(error, tx);
    }

    /** Sends the signed bytes; an accepted transaction is recorded as pending for the activity list. */
    private void broadcast(Web3j web3j, Wallet wallet, long chainId, Web3Transaction tx, byte[] signed) throws Exception {
        EthSendTransaction result = web3j.ethSendRawTransaction(Numeric.toHexString(signed)).send();
        if (result.hasError()) {
            handleError(new Throwable(result.getError().getMessage()), tx);
            return;
        }
        nonce = -1;
        TransactionCallback target = callback;
        String hash = result.getTransactionHash();
        if (wallet != null) {
            RawTransaction sent = TransactionDecoder.decode(Numeric.toHexString(signed));
            ((Deferred) new SwitchTask(transactions, chainId, wallet, sent, 1).apply(hash)).blockingGet();
        }
        if (target != null) mainHandler.post(() -> target.transactionFinalized(new TransactionReturn(hash, tx)));
    }

    /** The signature was made over the transaction's own signing bytes, so it is applied as it is. */
    private static byte[] encode(RawTransaction raw, byte[] rsv) {
        return TransactionEncoder.encode(raw, CryptoFunctions.sigFromByteArray(rsv));
    }

    private static void runInBackground(Runnable task) {
        new Thread(task, "OrderRepository").start();
    }
}
