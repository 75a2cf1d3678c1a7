// Stand-in for androidx.security:security-crypto's EncryptedSharedPreferences (not served here; it needs the Android keystore).
package androidx.security.crypto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences whose keys and values a device encrypts; here they are the plain preferences file
 * of the same name.
 */
public final class EncryptedSharedPreferences {
    private EncryptedSharedPreferences() {
    }

    public enum PrefKeyEncryptionScheme { AES256_SIV }

    public enum PrefValueEncryptionScheme { AES256_GCM }

    public static SharedPreferences create(Context context, String fileName, MasterKey masterKey,
                                           PrefKeyEncryptionScheme keyScheme, PrefValueEncryptionScheme valueScheme) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
