/*
 * Gives KeyAgreement engines to PlatformBinding, which passes in the provider it chose, or null.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

/**
 * Creates KeyAgreement engines.
 */
public final class PlainFactory implements InstanceFactory {
    public PlainFactory() {
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException {
        // A null provider lets the JCA pick the first provider that supports the algorithm.
        return provider == null ? javax.crypto.KeyAgreement.getInstance(algorithm) : javax.crypto.KeyAgreement.getInstance(algorithm, provider);
    }
}
