/*
 * Static factories that wrap a Cipher, Signature or Mac in the platform's
 * BiometricPrompt.CryptoObject, so that object can be handed to a biometric authentication.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * Wraps a cipher, signature or MAC as the platform's biometric crypto object (API 28+).
 */
public final class CryptoObjectHelper {
    /**
     * Private, so the class is used only through its static methods.
     */
    private CryptoObjectHelper() {
    }

    public static BiometricPrompt.CryptoObject forCipher(Cipher cipher) {
        return new BiometricPrompt.CryptoObject(cipher);
    }

    public static BiometricPrompt.CryptoObject forSignature(Signature signature) {
        return new BiometricPrompt.CryptoObject(signature);
    }

    public static BiometricPrompt.CryptoObject forMac(Mac mac) {
        return new BiometricPrompt.CryptoObject(mac);
    }
}
