// Stand-in for androidx.security:security-crypto's MasterKey (not served here; its key lives in the Android keystore).
package androidx.security.crypto;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

/**
 * Names the key that encrypted preferences are sealed with. The preferences it is handed to are
 * kept plain here, so the key is only named, never made.
 */
public final class MasterKey {
    public final String alias;

    MasterKey(String alias) {
        this.alias = alias;
    }

    public static final class Builder {
        private String alias;

        public Builder(Context context, String alias) {
            this.alias = alias;
        }

        public Builder setKeyGenParameterSpec(KeyGenParameterSpec spec) {
            alias = spec.getKeystoreAlias();
            return this;
        }

        public MasterKey build() {
            return new MasterKey(alias);
        }
    }
}
