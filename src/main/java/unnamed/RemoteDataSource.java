package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads a Bitcoin account's balance and recent history through Electrum and caches the result as
 * the account's snapshot, so the next screen can show it before its own fetch returns.
 */
public final class RemoteDataSource implements Callable<BalanceInfo> {
    public final Context context;
    public final String walletId;
    /** The account key (with its key origin) the watch wallet is built from. */
    public final String descriptor;
    public final int gapLimit;
    /** The keystore wallet whose history rules apply; blank for watch-only accounts. */
    public final String filter;
    /** True to fetch even while the cached snapshot is still fresh. */
    public final boolean forceRefresh;

    public RemoteDataSource(Context context, String walletId, String descriptor, int gapLimit, String filter,
            boolean forceRefresh) {
        this.context = context;
        this.walletId = walletId;
        this.descriptor = descriptor;
        this.gapLimit = gapLimit;
        this.filter = filter;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public BalanceInfo call() {
        if (!forceRefresh) {
            BalanceInfo cached = MiscUtils.loadBitcoinSnapshot(context, walletId, filter);
            if (cached != null && cached.isFresh(System.currentTimeMillis())) {
                return cached;
            }
        }
        BalanceInfo balance = MiscUtils.fetchBitcoinFromElectrum(context, walletId, descriptor, gapLimit, filter);
        saveSnapshot(balance);
        return balance;
    }

    /** Writes what MiscUtils.loadBitcoinSnapshot reads, plus the plain balance and history caches. */
    private void saveSnapshot(BalanceInfo balance) {
        try {
            JSONObject object = new JSONObject();
            object.put("confirmedSats", balance.confirmedSats);
            object.put("pendingSats", balance.pendingSats);
            object.put("unspentCount", balance.unspentCount);
            object.put("updatedAt", balance.updatedAt);
            object.put("transactions", Sha224Math.serializeHistory(balance.transactions));
            GasCostFormatter.getPreferences(context).edit()
                    .putString("bitcoin_snapshot_v1_" + walletId, object.toString()).apply();
        } catch (Exception e) {
            // A snapshot that can't be cached is fetched again next time, so this is not fatal.
            TimberLog.instance.e(e, "Could not write the BTC snapshot cache", new Object[0]);
        }
        SnapshotStore.save(context, walletId, balance.confirmedSats, balance.pendingSats);
        Sha224Math.saveHistoryCache(context, walletId, (List) balance.transactions);
    }
}
