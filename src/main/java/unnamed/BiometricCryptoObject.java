/*
 * Holds the primitive a biometric prompt unlocks; its one constructor takes a Cipher, so cipher is
 * the field that is set.
 */
package unnamed;

import android.security.identity.IdentityCredential;
import android.security.identity.PresentationSession;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * The crypto primitive a biometric prompt unlocks; exactly one of the fields is set.
 */
public final class BiometricCryptoObject {
    public final Cipher cipher;
    public final Signature signature;
    public final Mac mac;
    public final IdentityCredential identityCredential;
    public final PresentationSession presentationSession;

    public BiometricCryptoObject(Cipher cipher) {
        this.cipher = cipher;
        // Every field is final, so each one must be assigned, even as null, in the constructor.
        this.signature = null;
        this.mac = null;
        this.identityCredential = null;
        this.presentationSession = null;
    }
}
