/*
 * Value holder read by CmacPrimitive to size its tags and to decide whether the legacy zero byte
 * is appended. Equality and hashing cover all three fields, so two instances with the same sizes
 * and variant can stand in for each other as map keys.
 */
package unnamed;

import java.util.Objects;

/** AES-CMAC parameters: key size and tag size in bytes and the output prefix variant. */
public final class CmacParameters {
    public final int keySizeBytes;
    public final int tagSizeBytes;
    public final PrefixVariant variant;

    public CmacParameters(int keySizeBytes, int tagSizeBytes, PrefixVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CmacParameters)) {
            return false;
        }
        CmacParameters other = (CmacParameters) o;
        // The variant is compared by identity, so both sides must hold the same PrefixVariant
        // constant.
        return other.keySizeBytes == keySizeBytes
                && other.tagSizeBytes == tagSizeBytes
                && other.variant == variant;
    }

    @Override
    public int hashCode() {
        // The class object is hashed in as well, so the result differs from a plain hash of the
        // three values.
        return Objects.hash(CmacParameters.class, keySizeBytes, tagSizeBytes, variant);
    }
}
