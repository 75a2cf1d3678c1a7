/*
 * Holds AES-GCM-SIV parameters as an immutable value whose equality and hash depend only on key
 * size and prefix variant, so equal settings can be matched or used as map keys.
 */
package unnamed;

import java.util.Objects;

/** AES-GCM-SIV parameters: the key size in bytes (16 or 32) and the output prefix variant. */
public final class GcmSivParameters {
    public final int keySizeBytes;
    public final PrefixVariant variant;

    public GcmSivParameters(int keySizeBytes, PrefixVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GcmSivParameters)) {
            return false;
        }
        GcmSivParameters other = (GcmSivParameters) o;
        // The variant is compared by identity, so two parameters are equal only when they hold the
        // same variant instance.
        return other.keySizeBytes == keySizeBytes
                && other.variant == variant;
    }

    @Override
    public int hashCode() {
        return Objects.hash(GcmSivParameters.class, keySizeBytes, variant);
    }
}
