package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;

import java.util.Locale;

/**
 * Writes a wallet's Bitcoin account where AccountKeyLookup reads it: the private preferences
 * "account_keys", key "bitcoin_" + the wallet address in lower case, value [address, key].
 */
public final class BitcoinPrefs {
    private BitcoinPrefs() {
    }

    /**
     * Stores the BIP-84 account of a seed-phrase wallet: its first receive address and the account
     * key with its origin ("[fingerprint/84'/0'/0']xpub..."), the form the Bitcoin screens derive
     * addresses and build watch wallets from, so they never need the phrase to show the account.
     */
    public static void saveAccount(Context context, String walletAddress, String mnemonic) {
        String accountKey = Bip84Derivation.mnemonicToExtendedKey(mnemonic);
        saveKeys(context, walletAddress, Bip84Derivation.deriveReceiveAddress(0, accountKey), accountKey);
    }

    public static void saveKeys(Context context, String walletAddress, String bitcoinAddress, String key) {
        if (context == null || TextUtils.isEmpty(walletAddress)) {
            return;
        }
        JSONArray entry = new JSONArray();
        entry.put(bitcoinAddress == null ? "" : bitcoinAddress);
        entry.put(key == null ? "" : key);
        context.getApplicationContext()
                .getSharedPreferences(AccountKeyLookup.PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(AccountKeyLookup.BITCOIN_PREFIX + walletAddress.trim().toLowerCase(Locale.ROOT), entry.toString())
                .apply();
    }
}
