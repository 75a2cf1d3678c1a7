/*
 * Makes KeyPairGenerator engines for a named algorithm, from the given security provider or, when
 * none is given, from the installed providers.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

/**
 * Creates KeyPairGenerator engines.
 */
public final class TaggedFactory implements InstanceFactory {
    public final int kind;

    public TaggedFactory(int kind, byte marker) {
        this.kind = kind;
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException {
        // With a null provider, the first installed provider that supports the algorithm is used;
        // an unsupported algorithm throws NoSuchAlgorithmException.
        return provider == null ? java.security.KeyPairGenerator.getInstance(algorithm) : java.security.KeyPairGenerator.getInstance(algorithm, provider);
    }
}
