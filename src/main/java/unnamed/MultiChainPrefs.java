package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;

import java.util.Locale;

import wallet.core.jni.CoinType;
import wallet.core.jni.HDWallet;

/**
 * Writes a wallet's TRON and Solana accounts where AccountKeyLookup reads them: the private
 * preferences "account_keys", key "multichain_" + the wallet address in lower case, value
 * [TRON address, Solana address], both derived from the seed phrase on the coins' default paths.
 */
public final class MultiChainPrefs {
    private MultiChainPrefs() {
    }

    /** Derives and stores the accounts of a seed phrase; a secret that is no seed phrase (a keystore) stores nothing. */
    public static boolean saveKeys(Context context, String walletAddress, String mnemonic) {
        if (context == null || TextUtils.isEmpty(walletAddress)) {
            return false;
        }
        JSONArray entry = new JSONArray();
        try {
            HDWallet hdWallet = new HDWallet(mnemonic, "");
            entry.put(hdWallet.getAddressForCoin(CoinType.TRON));
            entry.put(hdWallet.getAddressForCoin(CoinType.SOLANA));
        } catch (RuntimeException e) {
            return false;
        }
        context.getApplicationContext()
                .getSharedPreferences(AccountKeyLookup.PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(AccountKeyLookup.MULTICHAIN_PREFIX + walletAddress.trim().toLowerCase(Locale.ROOT), entry.toString())
                .apply();
        return true;
    }

    /**
     * Stores the accounts of a wallet made before they were kept, from the seed phrase the key
     * service holds for it. Only public addresses come out of the secret, as with the other
     * screens that derive public data without asking the user.
     */
    public static boolean restoreKeys(Context context, String walletAddress) {
        String secret = context == null ? null : new ActivityInjector(context.getApplicationContext()).readSecret(walletAddress);
        return secret != null && saveKeys(context, walletAddress, secret);
    }
}
