package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * Small helpers the rest of the code shares: the store of imported watch-only Bitcoin accounts,
 * decimal digit runs for the number parsers (a negative result marks a non-digit), argument
 * checks, and proxies over the WebView provider's boundary objects.
 */
public final class DigitParser {
    public static final String WATCH_ACCOUNTS_PREFS = "bitcoin_watch_accounts";
    public static final String KEY_ACCOUNTS = "accounts";

    private DigitParser() {
    }

    /** The watch-only accounts in the order they were added; empty when there are none. */
    public static ArrayList<BitcoinDescriptorData> loadAccounts(Context context) {
        ArrayList<BitcoinDescriptorData> accounts = new ArrayList<>();
        String raw = prefs(context).getString(KEY_ACCOUNTS, null);
        if (raw == null) return accounts;
        try {
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                accounts.add(new BitcoinDescriptorData(true, item.optString("id"),
                        item.optString("label"), item.optString("descriptor")));
            }
        } catch (JSONException e) {
            // A damaged entry list reads as empty rather than failing every Bitcoin screen.
            accounts.clear();
        }
        return accounts;
    }

    public static ArrayList<BitcoinDescriptorData> loadWatchWallets(Context context) {
        return loadAccounts(context);
    }

    /** Replaces the stored list with {@code accounts}. */
    public static void saveAccounts(Context context, ArrayList<BitcoinDescriptorData> accounts) {
        JSONArray array = new JSONArray();
        try {
            for (BitcoinDescriptorData account : accounts) {
                array.put(new JSONObject()
                        .put("id", account.id)
                        .put("label", account.label)
                        .put("descriptor", account.descriptor));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs(context).edit().putString(KEY_ACCOUNTS, array.toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(WATCH_ACCOUNTS_PREFS, Context.MODE_PRIVATE);
    }

    /** The value of the digits in chars[from, to) (at most eight), or -1 if one is no digit. */
    public static int parseUpToEightDigits(CharSequence chars, int from, int to) {
        int value = 0;
        boolean valid = true;
        for (int i = from; i < to; i++) {
            int digit = chars.charAt(i) - '0';
            valid &= digit >= 0 && digit <= 9;
            value = value * 10 + digit;
        }
        return valid ? value : -1;
    }

    public static long parseLong(CharSequence chars, int from, int to) {
        return parseUpToEightDigits(chars, from, to);
    }

    /** The value of the eight digits starting at {@code offset}, or -1 if one is no digit. */
    public static int parseEightDigits(int offset, CharSequence chars) {
        return parseUpToEightDigits(chars, offset, offset + 8);
    }

    public static int parseDigit(int offset, CharSequence chars) {
        return parseEightDigits(offset, chars);
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    /** {@code handler} seen through {@code type}: every call of the interface goes to it. */
    public static <T> T createProxy(Class<T> type, InvocationHandler handler) {
        if (handler == null) return null;
        return type.cast(Proxy.newProxyInstance(DigitParser.class.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
