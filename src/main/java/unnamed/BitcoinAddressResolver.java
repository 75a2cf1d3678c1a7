/*
 * Persists one pending outgoing send per wallet address as a JSON string in the preferences store
 * from GasCostFormatter.preferences, and reads it back. An instance is an immutable record of
 * transaction id, recipient, amount, fee, fee rate, a drained flag and a creation time. save
 * writes it, load rebuilds it and clear removes it, and all three use the key from storageKey. A
 * wallet keeps at most one record, so a later save replaces an earlier one.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

import org.json.JSONObject;

public final class BitcoinAddressResolver
{
    private static final String PREFIX = "bitcoin_pending_send_";

    public final String txid;
    public final String recipient;
    public final long amountSats;
    public final long feeSats;
    public final long feeRate;
    public final boolean drained;
    public final long createdAtMillis;

    /**
     * Stamps the record with the current wall-clock time; the seven-argument form lets load
     * restore a stored time instead.
     */
    public BitcoinAddressResolver(String txid, String recipient, long amountSats, long feeSats, long feeRate, boolean drained)
    {
        this(txid, recipient, amountSats, feeSats, feeRate, drained, System.currentTimeMillis());
    }

    public BitcoinAddressResolver(String txid, String recipient, long amountSats, long feeSats, long feeRate, boolean drained, long createdAtMillis)
    {
        this.txid = txid;
        this.recipient = recipient;
        this.amountSats = amountSats;
        this.feeSats = feeSats;
        this.feeRate = feeRate;
        this.drained = drained;
        this.createdAtMillis = createdAtMillis;
    }

    public static void save(Context context, String walletAddress, BitcoinAddressResolver send)
    {
        // A record with an empty txid is not stored. The wallet address is not checked here, and a
        // null one maps to the bare prefix key.
        if (context == null || send.txid.isEmpty()) return;

        JSONObject json = new JSONObject();
        try {
            json.put("txid", send.txid)
                    .put("recipient", send.recipient)
                    .put("amountSats", send.amountSats)
                    .put("feeSats", send.feeSats)
                    .put("feeRate", send.feeRate)
                    .put("drained", send.drained)
                    .put("createdAtMillis", send.createdAtMillis);
        } catch (Exception e) {
            // If building the JSON fails, nothing is written and any earlier record stays in
            // place.
            return;
        }

        // Because the key comes from storageKey, the same address in any letter case overwrites
        // one shared entry.
        GasCostFormatter.preferences(context).edit()
                .putString(storageKey(walletAddress), json.toString())
                .apply();
    }

    public static BitcoinAddressResolver load(Context context, String walletAddress)
    {
        if (context == null || walletAddress == null || walletAddress.trim().isEmpty()) return null;

        String raw = GasCostFormatter.preferences(context).getString(storageKey(walletAddress), null);
        if (raw == null || raw.trim().isEmpty()) return null;

        try {
            JSONObject json = new JSONObject(raw);
            // Missing fields fall back to empty strings, zero or false, so a record lacking some
            // keys still loads; a record without createdAtMillis gets 0.
            return new BitcoinAddressResolver(
                    json.optString("txid", ""),
                    json.optString("recipient", ""),
                    json.optLong("amountSats", 0L),
                    json.optLong("feeSats", 0L),
                    json.optLong("feeRate", 0L),
                    json.optBoolean("drained", false),
                    json.optLong("createdAtMillis", 0L));
        } catch (Exception e) {
            // Stored text that is not a JSON object is treated the same as having no record.
            return null;
        }
    }

    public static void clear(Context context, String walletAddress)
    {
        if (context == null || walletAddress == null || walletAddress.trim().isEmpty()) return;
        GasCostFormatter.preferences(context).edit().remove(storageKey(walletAddress)).apply();
    }

    /**
     * Lower-cases with Locale.ROOT so the key does not depend on the device language; for example
     * "AbC" and "abc" give the same key.
     */
    public static String storageKey(String walletAddress)
    {
        return PREFIX + (walletAddress == null ? "" : walletAddress.toLowerCase(Locale.ROOT));
    }
}
