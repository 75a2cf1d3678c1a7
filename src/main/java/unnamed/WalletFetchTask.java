/*
 * Callable whose taskKind selects one wallet job for an address. The jobs are: a
 * snapshot-or-deferred balance lookup, a direct balance fetch, a key-based balance lookup, a sum
 * of unspent output values from an Esplora endpoint, a copy of cached history, or a parallel
 * activity sync over the main wallet and watch wallets. Kinds chain through new instances that
 * share the same context and address.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WalletFetchTask implements Callable {
    // Selects which of the tasks below call() runs
    public final int taskKind;
    public final Context context;
    public final String address;

    public WalletFetchTask(Context context, String str, int i) {
        this.taskKind = i;
        this.context = context;
        this.address = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, InterruptedException, ExecutionException {
        String str;
        int i = this.taskKind;
        String str2 = this.address;
        Context context = this.context;
        switch (i) {
            case 0:
                BalanceInfo loadBitcoinSnapshot = MiscUtils.loadBitcoinSnapshot(context, str2, str2);
                // An absent or stale snapshot falls through to returning a wrapper around a kind 2
                // task instead of fetching here.
                if (loadBitcoinSnapshot != null && loadBitcoinSnapshot.isFresh(System.currentTimeMillis())) {
                    return Deferred.just(new LongPair(loadBitcoinSnapshot.confirmedSats, loadBitcoinSnapshot.pendingSats));
                }
                return new SingleFromCallable(new WalletFetchTask(context, str2, 2), 3);
            case 1:
                return BitcoinApi.fetchBalance(context, str2);
            case 2:
                String[] t = AccountKeyLookup.findKeys(context, str2);
                if (t == null) {
                    str = null;
                } else {
                    str = t[1];
                }
                // A non-blank second key uses the remote data source and blocks until its balance
                // arrives; this path saves no snapshot.
                if (str != null && !str.trim().isEmpty()) {
                    BalanceInfo balance = (BalanceInfo) MiscUtils.createRemoteDataSource(context, str2, str, AddressUtils.walletType(context, str2), str2, false).blockingGet();
                    return new LongPair(balance.confirmedSats, balance.pendingSats);
                }
                // With no keys the balance is zero; otherwise it is fetched with the first key.
                // Either result is saved as the address's snapshot.
                LongPair c = t == null ? new LongPair(0L, 0) : BitcoinApi.fetchBalance(context, t[0]);
                SnapshotStore.save(context, str2, c.first, c.second);
                return c;
            case 3:
                String m = "/address/" + str2 + "/utxo";
                String str3 = BitcoinApi.fetch(context, m);
                if (str3 != null) {
                    // Bodies over 1,048,576 characters are rejected before any parsing.
                    if (str3.length() <= 1048576) {
                        try {
                            JSONArray jSONArray = new JSONArray(str3);
                            long j = 0;
                            // Entries that are not objects are skipped, and a missing value counts
                            // as 0; values 1500 and 2500 give 4000.
                            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                                JSONObject optJSONObject = jSONArray.optJSONObject(i2);
                                if (optJSONObject != null) {
                                    j += optJSONObject.optLong("value", 0L);
                                }
                            }
                            // Clamping at zero means the returned total is never negative.
                            return Long.valueOf(Math.max(j, 0L));
                        } catch (Exception e) {
                            // Any parse failure is surfaced as IOException with the cause
                            // attached.
                            throw new IOException("Could not parse the Esplora response", e);
                        }
                    }
                    throw new IOException("Unexpected Esplora response size");
                }
                throw new IOException("No Bitcoin endpoint available");
            case 4:
                // Returns a new ArrayList holding the cached history.
                return new ArrayList(Sha224Math.loadHistoryCache(context, str2));
            default:
                ArrayList arrayList = new ArrayList();
                String[] t2 = AccountKeyLookup.findKeys(context, str2);
                // The main wallet is synced only when findKeys returns at least two entries and
                // the second is non-blank; it is tagged with the type "HD".
                if (t2 != null && t2.length > 1 && t2[1] != null && !t2[1].trim().isEmpty()) {
                    arrayList.add(new ActivitySyncRequest(str2, t2[1], AddressUtils.walletType(context, str2), str2, "HD"));
                }
                for (BitcoinDescriptorData bitcoinDescriptorData : (ArrayList<BitcoinDescriptorData>) DigitParser.loadWatchWallets(context)) {
                    // Each watch wallet gets an id prefixed with "watch-", type 5 and an empty
                    // address field.
                    arrayList.add(new ActivitySyncRequest("watch-".concat(bitcoinDescriptorData.id), bitcoinDescriptorData.descriptor, 5, "", bitcoinDescriptorData.label));
                }
                if (arrayList.isEmpty()) {
                    return Collections.EMPTY_LIST;
                }
                // At most two threads are used, and only one for a single request; three requests
                // share two threads.
                ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(Math.min(2, arrayList.size()));
                try {
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        arrayList2.add(newFixedThreadPool.submit(new TaskRunner(5, context, (ActivitySyncRequest) it.next())));
                    }
                    ArrayList arrayList3 = new ArrayList();
                    for (int i3 = 0; i3 < arrayList2.size(); i3++) {
                        ActivitySyncRequest walletEntry = (ActivitySyncRequest) arrayList.get(i3);
                        // Futures and requests share indexes, so each result is tagged with the
                        // address of the request that produced it; get blocks until that task
                        // finishes.
                        Iterator it2 = ((List) ((Future) arrayList2.get(i3)).get()).iterator();
                        while (it2.hasNext()) {
                            arrayList3.add(ResultTagger.tag((TimedResult) it2.next(), walletEntry.address));
                        }
                    }
                    // The merged results are sorted by the long key from SortKeys(4), largest
                    // first.
                    arrayList3.sort(Comparator.comparingLong(new SortKeys(4)).reversed());
                    newFixedThreadPool.shutdownNow();
                    return arrayList3;
                } catch (Throwable th) {
                    // The pool is also shut down on failure, including an ExecutionException from
                    // a task; shutdownNow interrupts any tasks still running.
                    newFixedThreadPool.shutdownNow();
                    throw th;
                }
        }
    }
}
