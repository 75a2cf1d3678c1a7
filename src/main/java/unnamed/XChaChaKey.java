/*
 * Checks the inputs for an XChaCha20-Poly1305 key before wrapping them in an EventReceiver. The
 * key bytes must be 32 long, and an id requirement must be present when the variant is not RAW and
 * absent when it is.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * Builds XChaCha20-Poly1305 keys. The key must be 32 bytes; a raw key carries no id, every other
 * variant needs one.
 */
public final class XChaChaKey {
    public static final int KEY_SIZE = 32;

    private XChaChaKey() {
    }

    public static EventReceiver create(KeyVariant variant, WindowCallback keyBytes, Integer idRequirement)
            throws GeneralSecurityException {
        // The wrapper's value is cast to SecretByteData, so a value of any other type ends in
        // ClassCastException rather than the security exception.
        if (((SecretByteData) keyBytes.value).size() != KEY_SIZE) {
            throw new GeneralSecurityException("XChaCha20Poly1305 key must be constructed with key of length 32 bytes");
        }
        if (variant != KeyVariant.RAW && idRequirement == null) {
            throw new GeneralSecurityException("For given variant " + variant + " the value of idRequirement must be non-null");
        }
        if (variant == KeyVariant.RAW && idRequirement != null) {
            throw new GeneralSecurityException("For given variant RAW the value of idRequirement must be null");
        }
        return new EventReceiver(variant, keyBytes, idRequirement);
    }
}
