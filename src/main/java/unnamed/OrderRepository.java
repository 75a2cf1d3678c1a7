package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.web3.entity.Web3Transaction;

import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Sends the screens' EVM transactions. A send starts with requestSignature (the account's next
 * nonce is read and the caller remembered); once the key service has signed, the signed
 * transaction is broadcast and the caller told the hash or the failure, on the main thread.
 */
public final class OrderRepository {
    public final WalletConfig config;
    /** Nonce of the transaction being signed; -1 until it has been read. */
    public long nonce = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TransactionCallback callback;

    public OrderRepository(WalletConfig config) {
        this.config = config;
    }

    /** Prepares a send: remembers the caller and reads the nonce unless the transaction fixes one. */
    public void requestSignature(Web3Transaction tx, Wallet wallet, long chainId, TransactionCallback callback) {
        this.callback = callback;
        if (tx.nonce >= 0) {
            nonce = tx.nonce;
            return;
        }
        runInBackground(() -> {
            try {
                nonce = config.web3j(chainId)
                        .ethGetTransactionCount(wallet.address, DefaultBlockParameterName.PENDING)
                        .send().getTransactionCount().longValue();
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

    /** The transaction as it is signed: EIP-1559 when it names a fee cap, legacy otherwise. */
    public RawTransaction buildTransaction(Web3Transaction tx, long nonce, long chainId) {
        String to = tx.contract != null ? tx.contract.toString() : tx.recipient.toString();
        String data = tx.payload == null ? "0x" : tx.payload;
        if (tx.isLegacyTransaction()) {
            return RawTransaction.createTransaction(BigInteger.valueOf(nonce),
                    tx.gasPrice == null ? BigInteger.ZERO : tx.gasPrice, tx.gasLimit, to, tx.value, data);
        }
        return RawTransaction.createTransaction(chainId, BigInteger.valueOf(nonce), tx.gasLimit, to, tx.value, data,
                tx.maxPriorityFeePerGas, tx.maxFeePerGas);
    }

    /**
     * Broadcasts a signed transaction. The key service gives either the whole signed transaction
     * or a 65-byte signature (r, s, v) over it, which is applied here.
     */
    public void sendTransaction(Wallet wallet, long chainId, Web3Transaction tx, TransactionCallback2 signature) {
        if (signature == null || signature.status != TransactionCallback2.SIGNATURE_GENERATED || signature.signature == null) {
            handleError(new Throwable(signature == null ? "No signature" : signature.message), tx);
            return;
        }
        runInBackground(() -> {
            try {
                byte[] signed = signature.signature;
                if (signed.length == 65) {
                    long useNonce = nonce >= 0 ? nonce : tx.nonce;
                    signed = encode(buildTransaction(tx, useNonce, chainId), chainId, signed);
                }
                broadcast(config.web3j(chainId), tx, signed);
            } catch (Exception e) {
                handleError(e, tx);
            }
        });
    }

    public void completeSend(Wallet wallet, long chainId, Web3Transaction tx, TransactionCallback2 signature) {
        sendTransaction(wallet, chainId, tx, signature);
    }

    public void handleSignResult(long chainId, Web3Transaction tx, TransactionCallback2 signature) {
        sendTransaction(null, chainId, tx, signature);
    }

    /** Applies the signature to the prepared transaction and broadcasts it. */
    public void submit(Wallet wallet, long chainId, RawTransaction raw, TransactionCallback2 signature, Web3Transaction tx) {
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

    private void broadcast(Web3j web3j, Web3Transaction tx, byte[] signed) throws Exception {
        EthSendTransaction result = web3j.ethSendRawTransaction(Numeric.toHexString(signed)).send();
        if (result.hasError()) {
            handleError(new Throwable(result.getError().getMessage()), tx);
            return;
        }
        nonce = -1;
        TransactionCallback target = callback;
        String hash = result.getTransactionHash();
        if (target != null) mainHandler.post(() -> target.transactionFinalized(new TransactionReturn(hash, tx)));
    }

    private static byte[] encode(RawTransaction raw, long chainId, byte[] rsv) {
        byte[] r = Arrays.copyOfRange(rsv, 0, 32);
        byte[] s = Arrays.copyOfRange(rsv, 32, 64);
        byte v = rsv[64];
        if (v < 27) v += 27;
        Sign.SignatureData data = new Sign.SignatureData(v, r, s);
        if (raw.getTransaction() instanceof org.web3j.crypto.transaction.type.LegacyTransaction) {
            return TransactionEncoder.encode(raw, TransactionEncoder.createEip155SignatureData(data, chainId));
        }
        return TransactionEncoder.encode(raw, data);
    }

    private static void runInBackground(Runnable task) {
        new Thread(task, "OrderRepository").start();
    }
}
