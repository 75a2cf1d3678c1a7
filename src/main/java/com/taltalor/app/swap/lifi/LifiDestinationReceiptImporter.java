package com.taltalor.app.swap.lifi;

import android.content.Context;
import android.text.TextUtils;

import com.taltalor.app.entity.Transaction;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.repository.entity.RealmTransaction;

import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.methods.response.EthBlock;
import org.web3j.protocol.core.methods.response.EthTransaction;
import org.web3j.protocol.core.methods.response.TransactionReceipt;

import java.util.Map;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import io.realm.Realm;
import unnamed.Deferred;
import unnamed.NetworkRegistry;
import unnamed.RealmProvider;
import unnamed.SessionController;
import unnamed.TransactionMapper;

/**
 * Once a LI.FI order has arrived on an EVM chain, stores the receiving transaction in the
 * recipient wallet's transactions, so the activity list shows the incoming funds without waiting
 * for the next full sync.
 */
public final class LifiDestinationReceiptImporter
{
    /** The importer's access to the app-wide component; it needs nothing from it yet. */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface ReceiptEntryPoint
    {
    }

    private LifiDestinationReceiptImporter()
    {
    }

    /** Emits true when the destination transaction was found and stored. */
    public static Deferred<Boolean> importReceipt(Context context, LifiCrossChainOrder order)
    {
        return Deferred.fromCallable(() -> importNow(new RealmProvider(), order));
    }

    /** The step after the destination lookup: store only when it found the transaction. */
    public static Boolean importReceipt(SessionController session, LifiCrossChainOrder order, Boolean found)
    {
        if (found == null || !found) return Boolean.FALSE;
        try
        {
            return importNow(new RealmProvider(), order);
        }
        catch (Exception e)
        {
            return Boolean.FALSE;
        }
    }

    /** True for a transaction that is mined and did not fail. */
    public static Boolean fromTransaction(Transaction tx)
    {
        return tx != null && !tx.isPending() && !"1".equals(tx.error);
    }

    /** The receiving transaction hash of a LI.FI status answer ("receiving.txHash"), or "". */
    public static String fromMap(Map status)
    {
        Object receiving = status == null ? null : status.get("receiving");
        if (!(receiving instanceof Map)) return "";
        Object hash = ((Map) receiving).get("txHash");
        return hash == null ? "" : hash.toString();
    }

    private static boolean importNow(RealmProvider realmProvider, LifiCrossChainOrder order) throws Exception
    {
        if (order == null || TextUtils.isEmpty(order.destinationTxHash) || TextUtils.isEmpty(order.toAddress)
                || NetworkRegistry.getNetworkInfo(order.toChainId) == null)
        {
            return false;
        }
        Web3j web3j = ChainRepository.getWeb3j(order.toChainId);
        EthTransaction found = web3j.ethGetTransactionByHash(order.destinationTxHash).send();
        if (found.getTransaction() == null || !found.getTransaction().isPresent()) return false;
        org.web3j.protocol.core.methods.response.Transaction nodeTx = found.getTransaction().get();
        TransactionReceipt receipt = web3j.ethGetTransactionReceipt(order.destinationTxHash).send()
                .getTransactionReceipt().orElse(null);
        if (receipt == null) return false;
        EthBlock block = web3j.ethGetBlockByHash(receipt.getBlockHash(), false).send();
        long timeStamp = block.getBlock() == null ? 0L : block.getBlock().getTimestamp().longValue();
        Transaction tx = new Transaction(nodeTx, order.toChainId, receipt.isStatusOK(), timeStamp);

        try (Realm realm = realmProvider.realmForName(order.toAddress))
        {
            realm.executeTransaction(r -> {
                RealmTransaction row = r.where(RealmTransaction.class).equalTo("hash", tx.hash).findFirst();
                if (row == null) row = r.createObject(RealmTransaction.class, tx.hash);
                TransactionMapper.populate(row, tx);
            });
        }
        return true;
    }
}
