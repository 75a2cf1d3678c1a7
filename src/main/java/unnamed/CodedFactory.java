/*
 * Makes java.security.KeyFactory instances for an algorithm name. It uses the given provider, or
 * the platform's provider search when the provider is null. The kind field does not affect the
 * result.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

/**
 * Creates KeyFactory engines.
 */
public final class CodedFactory implements InstanceFactory {
    public final int kind;

    public CodedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException {
        return provider == null ? java.security.KeyFactory.getInstance(algorithm) : java.security.KeyFactory.getInstance(algorithm, provider);
    }
}
