/*
 * Creates a javax.crypto.Mac for the algorithm, from the given provider when one is passed and
 * otherwise from the first installed provider supporting it.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

/**
 * Creates Mac engines.
 */
public final class CountedFactory implements InstanceFactory {
    public final int kind;

    public CountedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException {
        return provider == null ? javax.crypto.Mac.getInstance(algorithm) : javax.crypto.Mac.getInstance(algorithm, provider);
    }
}
