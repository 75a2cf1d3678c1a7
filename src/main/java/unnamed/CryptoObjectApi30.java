package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.security.identity.IdentityCredential;

/**
 * The biometric crypto object for an identity credential, which the platform takes from API 30.
 */
public final class CryptoObjectApi30 {
    private CryptoObjectApi30() {
    }

    @SuppressWarnings("deprecation")
    public static BiometricPrompt.CryptoObject forIdentityCredential(IdentityCredential credential) {
        return new BiometricPrompt.CryptoObject(credential);
    }
}
