package unnamed;

import com.taltalor.app.entity.TransactionMeta;
import com.taltalor.app.repository.entity.RealmTransaction;

import io.realm.Realm;

import java.util.List;

/**
 * Writes transactions found by a history fetch into the wallet's Realm. Rows already stored keep
 * what they hold, as they may carry more than the fetch knows. kind only tells the callers' uses
 * apart.
 */
public final class SaveTransactions implements Realm.Transaction {
    public final List<TransactionMeta> transactions;
    public final int kind;

    public SaveTransactions(List<TransactionMeta> transactions, int kind) {
        this.transactions = transactions;
        this.kind = kind;
    }

    @Override
    public void execute(Realm realm) {
        for (TransactionMeta meta : transactions) {
            if (realm.where(RealmTransaction.class).equalTo("hash", meta.hash).findFirst() != null) continue;
            RealmTransaction row = realm.createObject(RealmTransaction.class, meta.hash);
            row.setBlockNumber(meta.blockNumber);
            row.setTimeStamp(meta.getTimeStampSeconds());
            row.setChainId(meta.chainId);
            row.setTo(meta.contractAddress);
        }
    }
}
