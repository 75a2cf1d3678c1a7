package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.BitcoinSendActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The last Bitcoin send of a wallet that may still be unconfirmed, kept so the wallet screens can
 * mark it and offer a fee bump (replace-by-fee) for it. One is stored per wallet address; a new
 * send replaces the old one.
 */
public final class PendingBitcoinSend {
    private static final String PREFS_NAME = "bitcoin_pending_sends";

    public final String txid;
    public final String recipient;
    public final long amountSats;
    public final long feeSats;
    /** Fee rate in sat/vB the transaction was sent with; a bump must pay more. */
    public final long feeRate;
    public final boolean replaceByFee;
    /** Outpoints ("txid:vout") the transaction spends; a bump must spend them again. */
    public final List<String> inputs;

    public PendingBitcoinSend(String txid, String recipient, long amountSats, long feeSats, long feeRate, boolean replaceByFee) {
        this(txid, recipient, amountSats, feeSats, feeRate, replaceByFee, new ArrayList<>());
    }

    public PendingBitcoinSend(String txid, String recipient, long amountSats, long feeSats, long feeRate,
            boolean replaceByFee, List<String> inputs) {
        this.txid = txid;
        this.recipient = recipient == null ? "" : recipient;
        this.amountSats = amountSats;
        this.feeSats = feeSats;
        this.feeRate = feeRate;
        this.replaceByFee = replaceByFee;
        this.inputs = inputs == null ? new ArrayList<>() : inputs;
    }

    /**
     * Opens the send screen in fee-bump mode for this send: same recipient, amount and inputs, a
     * fee rate above the one it was sent with; the account's balance shows as available.
     */
    public Intent bumpIntent(Context context, Wallet wallet, String ownerAddress, long balanceSats) {
        Intent intent = new Intent(context, BitcoinSendActivity.class);
        intent.putExtra("wallet", wallet);
        intent.putExtra("bitcoin_owner_address", ownerAddress);
        intent.putExtra("bitcoin_balance_sats", balanceSats);
        intent.putExtra("bitcoin_bump_txid", txid);
        intent.putExtra("bitcoin_bump_recipient", recipient);
        intent.putExtra("bitcoin_bump_amount_sats", amountSats);
        intent.putExtra("bitcoin_bump_fee_rate", feeRate);
        intent.putStringArrayListExtra("bitcoin_bump_inputs", new ArrayList<>(inputs));
        return intent;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String walletAddress) {
        return walletAddress == null ? "" : walletAddress.toLowerCase(java.util.Locale.ROOT);
    }

    public static void save(Context context, String walletAddress, PendingBitcoinSend send) {
        try {
            JSONObject json = new JSONObject();
            json.put("txid", send.txid);
            json.put("recipient", send.recipient);
            json.put("amountSats", send.amountSats);
            json.put("feeSats", send.feeSats);
            json.put("feeRate", send.feeRate);
            json.put("replaceByFee", send.replaceByFee);
            json.put("inputs", new JSONArray(send.inputs));
            prefs(context).edit().putString(key(walletAddress), json.toString()).apply();
        } catch (JSONException e) {
            TimberLog.log(e);
        }
    }

    /** The stored send, or null when there is none or it cannot be read. */
    public static PendingBitcoinSend load(Context context, String walletAddress) {
        String stored = prefs(context).getString(key(walletAddress), null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            List<String> inputs = new ArrayList<>();
            JSONArray array = json.optJSONArray("inputs");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) inputs.add(array.getString(i));
            }
            return new PendingBitcoinSend(json.getString("txid"), json.optString("recipient"),
                    json.optLong("amountSats"), json.optLong("feeSats"), json.optLong("feeRate"),
                    json.optBoolean("replaceByFee"), inputs);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Forgets the send once it is confirmed or replaced. */
    public static void clear(Context context, String walletAddress) {
        prefs(context).edit().remove(key(walletAddress)).apply();
    }
}
