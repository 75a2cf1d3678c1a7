/*
 * Byte cipher contract: initialize with two byte arrays, then transform data with process.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PriceCipher {
    void initialize(byte[] bytes, byte[] bytes2) throws GeneralSecurityException;

    byte[] process(byte[] bytes) throws GeneralSecurityException;
}
