package unnamed;

import com.taltalor.app.entity.Transaction;
import com.taltalor.app.repository.entity.RealmTransaction;

/**
 * Keeps the wallets' transactions in their Realm files: copies a transaction into its stored row
 * and opens the files through the shared provider.
 */
public final class TransactionMapper {
    public final RealmProvider realmProvider;

    public TransactionMapper(RealmProvider realmProvider) {
        this.realmProvider = realmProvider;
    }

    /** Copies every field of tx into the row (the hash is the row's key and is not touched). */
    public static void populate(RealmTransaction row, Transaction tx) {
        row.setBlockNumber(tx.blockNumber);
        row.setTimeStamp(tx.timeStamp);
        row.setNonce(tx.nonce);
        row.setFrom(tx.from);
        row.setTo(tx.to);
        row.setValue(tx.value);
        row.setGas(tx.gas);
        row.setGasPrice(tx.gasPrice);
        row.setGasUsed(tx.gasUsed);
        row.setInput(tx.input);
        row.setError(tx.error);
        row.setChainId(tx.chainId);
        row.setMaxFeePerGas(tx.maxFeePerGas);
        row.setMaxPriorityFee(tx.maxPriorityFee);
    }
}
