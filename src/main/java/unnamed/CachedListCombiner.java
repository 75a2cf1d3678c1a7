package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Joins two freshly fetched activity lists with the records cached from the last fetch. Kind 0
 * keeps a cached record only when the fresh lists do not hold it already, so an entry is shown
 * once.
 */
public final class CachedListCombiner implements ThrowingBiFunction<Object, Object, Object> {
    public final List cached;
    public final int kind;

    public CachedListCombiner(List cached, int kind) {
        this.cached = cached;
        this.kind = kind;
    }

    @Override
    public Object apply(Object first, Object second) {
        ArrayList merged = new ArrayList();
        for (Object fresh : new Object[] {first, second}) {
            if (fresh == null) continue;
            for (Object record : (Collection) fresh) {
                merged.add(toRecord(record));
            }
        }
        if (cached != null) {
            for (Object record : cached) {
                if (!merged.contains(record)) {
                    merged.add(record);
                }
            }
        }
        return merged;
    }

    /**
     * A TRON or Solana history entry as the activity list's record, in the slots the list reads:
     * network, hash, time, direction, status, symbol, amount, counterparty, explorer link and
     * token contract. A Bitcoin account's entry (its net amount decides the direction) is listed the
     * same way. Records of the other sources pass unchanged.
     */
    static Object toRecord(Object item) {
        if (item instanceof TimedResult) {
            TimedResult tx = (TimedResult) item;
            long net = tx.request.received - tx.request.sent;
            item = new ExplorerLinkData(NetworkType.BITCOIN, tx.request.txId, tx.timestamp, tx.flagged ? "pending" : "confirmed",
                    net >= 0 ? "in" : "out", "BTC", BitcoinUtils.formatBtc(Math.abs(net)), "",
                    "https://mempool.space/tx/" + tx.request.txId, "");
        }
        if (!(item instanceof ExplorerLinkData)) {
            return item;
        }
        ExplorerLinkData entry = (ExplorerLinkData) item;
        int chain = ValueUtils.chainTypeOrdinal(entry.chain.name());
        TransactionRecord record = new TransactionRecord(chain, 0L, entry.chain.name(), entry.hash, entry.timestamp,
                entry.direction, entry.status, entry.symbol, entry.amount, entry.counterparty, entry.url, "", "",
                entry.contractAddress);
        record.chain = chain;
        return record;
    }
}
