package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.security.identity.PresentationSession;

/**
 * The biometric crypto object for a presentation session, which the platform takes from API 33.
 */
public final class CryptoObjectApi33 {
    private CryptoObjectApi33() {
    }

    public static BiometricPrompt.CryptoObject forPresentationSession(PresentationSession session) {
        return new BiometricPrompt.CryptoObject(session);
    }
}
