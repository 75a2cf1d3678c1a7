package unnamed;

import android.content.Context;

/**
 * The key service as the signing screens and view models receive it: user authentication before
 * a key is used (authenticate, requestAuthentication, unlockSigningKey), key upgrades and the
 * pass-protected operations all come from ActivityInjector.
 */
public class WalletAuthenticator extends ActivityInjector {
    public WalletAuthenticator(Context context) {
        super(context);
    }
}
