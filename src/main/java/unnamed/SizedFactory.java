/*
 * Hands out MessageDigest engines for an algorithm name, from the given provider when one is
 * passed, otherwise from the platform's own provider search.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

/**
 * Creates MessageDigest engines.
 */
public final class SizedFactory implements InstanceFactory {
    public final int kind;

    public SizedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException {
        return provider == null ? java.security.MessageDigest.getInstance(algorithm) : java.security.MessageDigest.getInstance(algorithm, provider);
    }
}
