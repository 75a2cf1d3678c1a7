/*
 * Builds a Transaction from the signed transaction's fields and writes it into the wallet's Realm
 * as a row keyed by its hash. It then returns that same hash, so whatever runs after this callable
 * gets the hash only once the row exists.
 */
package unnamed;

import com.taltalor.app.entity.Transaction;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.repository.entity.RealmTransaction;

import org.web3j.crypto.transaction.type.ITransaction;
import org.web3j.crypto.transaction.type.Transaction1559;

import io.realm.Realm;

import java.util.concurrent.Callable;

/**
 * Records a transaction just sent as pending in the wallet's Realm, so the activity list shows it
 * before the node has mined it, and gives its hash on.
 */
public final class TransactionLookup implements Callable<String> {
    public final ServiceLocator locator;
    public final ITransaction txData;
    public final String txHash;
    public final Wallet wallet;
    public final long chainId;
    public final String toAddress;

    public TransactionLookup(ServiceLocator locator, ITransaction txData, String txHash, Wallet wallet, long chainId,
            String toAddress) {
        this.locator = locator;
        this.txData = txData;
        this.txHash = txHash;
        this.wallet = wallet;
        this.chainId = chainId;
        this.toAddress = toAddress;
    }

    @Override
    public String call() {
        Transaction tx = new Transaction();
        tx.hash = txHash;
        tx.nonce = txData.getNonce().intValue();
        tx.from = wallet.address;
        tx.to = toAddress;
        tx.value = txData.getValue().toString();
        tx.gas = txData.getGasLimit().toString();
        // When the transaction carries no gas price, "0" is stored instead of null.
        tx.gasPrice = txData.getGasPrice() == null ? "0" : txData.getGasPrice().toString();
        tx.input = txData.getData();
        tx.chainId = chainId;
        // Only EIP-1559 transactions carry a fee cap and a priority fee. For the others, these
        // fields keep whatever a new Transaction starts with.
        if (txData instanceof Transaction1559) {
            tx.maxFeePerGas = ((Transaction1559) txData).getMaxFeePerGas().toString();
            tx.maxPriorityFee = ((Transaction1559) txData).getMaxPriorityFeePerGas().toString();
        }
        // The Realm is closed after the write, even when the write throws.
        try (Realm realm = locator.realmFactory.open(wallet)) {
            realm.executeTransaction(r -> {
                // The hash is the primary key, and Realm rejects a second object with the same
                // key. Looking the row up first lets a repeated call overwrite the existing row
                // instead of failing.
                RealmTransaction row = r.where(RealmTransaction.class).equalTo("hash", tx.hash).findFirst();
                if (row == null) row = r.createObject(RealmTransaction.class, tx.hash);
                TransactionMapper.populate(row, tx);
            });
        }
        return txHash;
    }
}
