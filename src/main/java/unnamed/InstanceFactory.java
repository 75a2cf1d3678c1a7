package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

/**
 * Creates one kind of JCA engine (Cipher, Mac, ...) for an algorithm, from the given provider or,
 * when provider is null, from the first installed provider that has it.
 */
public interface InstanceFactory {
    Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException;
}
