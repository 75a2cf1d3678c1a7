package unnamed;

import org.web3j.protocol.core.methods.response.EthBlock;
import org.web3j.protocol.core.methods.response.EthTransaction;
import org.web3j.protocol.core.methods.response.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the emitters waiting on each observed id, and the small block and transaction mappings
 * used when chain data is streamed.
 */
public final class ContentResolverHelper {
    /** Emitters per observed id; an id with no emitter left is removed. */
    public final HashMap<Long, ArrayList<CreateEventEmitter>> observers = new HashMap<>();
    /** The node that transaction lookups are sent to. */
    public org.web3j.protocol.Web3j web3j;

    public static void registerObserver(ContentResolverHelper helper, long id, CreateEventEmitter emitter) {
        synchronized (helper.observers) {
            ArrayList<CreateEventEmitter> list = helper.observers.get(id);
            if (list == null) {
                list = new ArrayList<>();
                helper.observers.put(id, list);
            }
            list.add(emitter);
        }
    }

    public static void unregisterObserver(ContentResolverHelper helper, long id, CreateEventEmitter emitter) {
        synchronized (helper.observers) {
            ArrayList<CreateEventEmitter> list = helper.observers.get(id);
            if (list == null) {
                return;
            }
            list.remove(emitter);
            if (list.isEmpty()) {
                helper.observers.remove(id);
            }
        }
    }

    /** The full transactions of a block fetched with its transaction objects. */
    public static List<Transaction> itemsOf(EthBlock block) {
        List<EthBlock.TransactionResult> results = block.getBlock().getTransactions();
        List<Transaction> transactions = new ArrayList<>(results.size());
        for (EthBlock.TransactionResult result : results) {
            transactions.add((Transaction) result.get());
        }
        return transactions;
    }

    /** The transaction of a lookup already known to hold one (see isMatch). */
    public static Transaction toResult(EthTransaction response) {
        return response.getTransaction().get();
    }

    /**
     * Fetches the transaction with the given hash each time the result is subscribed to; an
     * unknown hash gives a response without a transaction (see isMatch).
     */
    public static Deferred<EthTransaction> lookup(ContentResolverHelper helper, String hash) {
        return new SingleFromCallable<EthTransaction>(() -> helper.web3j.ethGetTransactionByHash(hash).send(), 3);
    }

    /**
     * Polls the filter every interval milliseconds on web3j's shared scheduler; the filter hands
     * what it finds to its own callback. Cancelling the subscriber stops the polling.
     */
    public static void emitEvents(ContentResolverHelper helper, org.web3j.protocol.core.filters.Filter filter, long interval,
            ResourceSubscriber subscriber) {
        filter.run(org.web3j.utils.Async.defaultExecutorService(), interval);
        AtomicDisposable stop = new AtomicDisposable(2);
        stop.lazySet((Runnable) filter::cancel);
        subscriber.setDisposable(stop);
    }

    /** True when the node returned the transaction, false for an unknown hash. */
    public static boolean isMatch(EthTransaction response) {
        return response.getTransaction().isPresent();
    }
}
