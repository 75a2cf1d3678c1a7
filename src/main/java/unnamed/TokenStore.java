package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The app's settings store (the default shared preferences: launch count, last page, locale,
 * currency, testnet and crash-reporting switches, new-wallet flags), and the per-wallet token
 * visibility lists of the multi-chain screens.
 */
public class TokenStore {
    public final SharedPreferences prefs;

    public TokenStore(Context context) {
        this.prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** A per-wallet preference key, e.g. "new_wallet_0xabc…"; addresses are lower-cased. */
    public static String keyFor(String prefix, String address) {
        return prefix + (address == null ? "" : address.toLowerCase(Locale.ROOT));
    }

    /**
     * Key of one token in the visibility lists: chain name and contract, e.g.
     * "SOLANA:EPjF…". Solana and Tron addresses are case-sensitive, so the contract is kept as is.
     */
    public static String keyFor(NetworkType chain, String contract) {
        return (chain == null ? "" : chain.name()) + ":" + (contract == null ? "" : contract);
    }

    public static String tokenKey(NetworkType chain, String contract) {
        return keyFor(chain, contract);
    }

    /** Address of the wallet the app shows, or null before any wallet was chosen. */
    public String getWalletAddress() {
        return prefs.getString("current_account_address", null);
    }

    public void setCurrentWalletAddress(String address) {
        prefs.edit().putString("current_account_address", address).apply();
    }

    /** Marks a freshly created or imported wallet, so home offers its network choice once. */
    public void setNewWallet(String address, boolean isNew) {
        prefs.edit().putBoolean(keyFor("new_wallet_", address), isNew).apply();
    }

    public static Set<String> getHiddenKeys(Context context, String walletAddress) {
        return readSet(context, keyFor("hidden_", walletAddress));
    }

    public static Set<String> getFavouriteKeys(Context context, String walletAddress) {
        return readSet(context, keyFor("favourite_", walletAddress));
    }

    /** Tokens the user turned on that the default rules would leave out. */
    public static Set<String> getShownKeys(Context context, String walletAddress) {
        return readSet(context, keyFor("shown_", walletAddress));
    }

    /**
     * Showing a token takes it off the hidden list and records the override; hiding it does the
     * reverse. Each list is written back as a new set, as SharedPreferences requires.
     */
    public static void setTokenVisible(Context context, String walletAddress, NetworkType chain, String contract,
            boolean visible) {
        String key = keyFor(chain, contract);
        Set<String> hidden = getHiddenKeys(context, walletAddress);
        Set<String> shown = getShownKeys(context, walletAddress);
        if (visible) {
            hidden.remove(key);
            shown.add(key);
        } else {
            hidden.add(key);
            shown.remove(key);
        }
        visibilityPrefs(context).edit()
                .putStringSet(keyFor("hidden_", walletAddress), hidden)
                .putStringSet(keyFor("shown_", walletAddress), shown)
                .apply();
    }

    private static Set<String> readSet(Context context, String key) {
        // A copy, because the set SharedPreferences returns must not be changed.
        return new HashSet<>(visibilityPrefs(context).getStringSet(key, new HashSet<>()));
    }

    /** The lists live in the default preferences, where the token screens clear them. */
    private static SharedPreferences visibilityPrefs(Context context) {
        return GasCostFormatter.getDefaultPreferences(context.getApplicationContext());
    }
}
