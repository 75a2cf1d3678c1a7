package unnamed;

import java.security.GeneralSecurityException;

/**
 * The two steps a key manager registers for one AES key type: reading a stored key into an
 * AesKey, and building the primitive that uses it.
 */
public interface Listener {
    AesKey parseKey(KeySerialization serialization) throws GeneralSecurityException;

    Object createPrimitive(AesKey key) throws GeneralSecurityException;
}
