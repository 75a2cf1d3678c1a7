package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The last Bitcoin balance fetched for a wallet, kept in the default preferences as JSON under
 * "bitcoin_balance_v1_" + the wallet id, so a screen can show it before a new fetch returns.
 */
public abstract class SnapshotStore {
    private static final String BALANCE_PREFIX = "bitcoin_balance_v1_";
    /** The fuller cached snapshot that MiscUtils.loadBitcoinSnapshot reads first. */
    private static final String SNAPSHOT_PREFIX = "bitcoin_snapshot_v1_";

    /** Stamps the balance with the current time, which decides how long it counts as fresh. */
    public static void save(Context context, String walletId, long confirmedSats, long pendingSats) {
        if (context == null || TextUtils.isEmpty(walletId)) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("confirmedSats", confirmedSats);
            object.put("pendingSats", pendingSats);
            object.put("updatedAt", System.currentTimeMillis());
            GasCostFormatter.getPreferences(context).edit().putString(BALANCE_PREFIX + walletId, object.toString()).apply();
        } catch (Exception e) {
            // A balance that can't be cached is fetched again next time, so this is not fatal.
            TimberLog.instance.e(e, "Could not write the BTC balance snapshot", new Object[0]);
        }
    }

    /**
     * The saved balance with no transactions and an unspent count of 0, or null when none is
     * saved or it can't be read.
     */
    public static BalanceInfo load(Context context, String walletId) {
        if (context == null || TextUtils.isEmpty(walletId)) {
            return null;
        }
        String saved = GasCostFormatter.getPreferences(context).getString(BALANCE_PREFIX + walletId, null);
        if (saved == null || saved.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(saved);
            return new BalanceInfo(object.optLong("confirmedSats"), object.optLong("pendingSats"), 0,
                    object.optLong("updatedAt"), null);
        } catch (Exception e) {
            TimberLog.instance.e(e, "Could not read the BTC balance snapshot", new Object[0]);
            return null;
        }
    }

    /** Drops the saved balance, so the next read fetches it again (after a send changes it). */
    public static void clear(Context context, String walletId) {
        if (context == null || TextUtils.isEmpty(walletId)) {
            return;
        }
        GasCostFormatter.getPreferences(context).edit().remove(BALANCE_PREFIX + walletId).apply();
    }

    /** Drops the cached snapshot with its transaction list, for the same reason as clear. */
    public static void clearSnapshot(Context context, String walletId) {
        if (context == null || TextUtils.isEmpty(walletId)) {
            return;
        }
        GasCostFormatter.getPreferences(context).edit().remove(SNAPSHOT_PREFIX + walletId).apply();
    }
}
