/*
 * Picks the JCA engine by kind. Only 23 is tested, so kind 24 and any other value give a
 * Signature. A null provider looks the algorithm up among the installed providers in order.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

/**
 * Creates Cipher engines (kind 23) or Signature engines (kind 24).
 */
public final class IndexedFactory implements InstanceFactory {
    public final int kind;

    public IndexedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException {
        if (this.kind == 23) {
            // Both getInstance forms throw when the algorithm is unknown rather than returning
            // null.
            return provider == null ? javax.crypto.Cipher.getInstance(algorithm) : javax.crypto.Cipher.getInstance(algorithm, provider);
        }
        return provider == null ? java.security.Signature.getInstance(algorithm) : java.security.Signature.getInstance(algorithm, provider);
    }
}
