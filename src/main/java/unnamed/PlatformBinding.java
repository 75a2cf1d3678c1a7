package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;

/**
 * Picks the provider an engine is taken from. Mode 0 (Android) prefers the platform's OpenSSL
 * providers and falls back to any provider; mode 1 lets the JCA choose; mode 2 (FIPS) accepts
 * only the validated providers and fails without one.
 */
public final class PlatformBinding {
    private static final String[] ANDROID_PROVIDERS = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
    private static final String[] FIPS_PROVIDERS = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};

    public final InstanceFactory info;
    public final int mode;

    public PlatformBinding(InstanceFactory info, int mode) {
        this.info = info;
        this.mode = mode;
    }

    public Object getInstance(String algorithm) throws GeneralSecurityException {
        switch (this.mode) {
            case 0: {
                for (String name : ANDROID_PROVIDERS) {
                    Provider provider = Security.getProvider(name);
                    if (provider == null) {
                        continue;
                    }
                    try {
                        return this.info.getInstance(algorithm, provider);
                    } catch (Exception e) {
                        // A preferred provider without this algorithm falls through to the next.
                    }
                }
                return this.info.getInstance(algorithm, null);
            }
            case 2: {
                Exception cause = null;
                for (String name : FIPS_PROVIDERS) {
                    Provider provider = Security.getProvider(name);
                    if (provider == null) {
                        continue;
                    }
                    try {
                        return this.info.getInstance(algorithm, provider);
                    } catch (Exception e) {
                        if (cause == null) {
                            cause = e;
                        }
                    }
                }
                throw new GeneralSecurityException("No good Provider found.", cause);
            }
            default:
                return this.info.getInstance(algorithm, null);
        }
    }
}
