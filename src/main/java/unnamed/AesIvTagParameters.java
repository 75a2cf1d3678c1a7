package unnamed;

import java.util.Objects;

/**
 * AES parameters of a mode with an IV and a tag: key, IV and tag sizes in bytes and the output
 * prefix variant. Parameters of different modes are never equal.
 */
public abstract class AesIvTagParameters {
    public final int keySizeBytes;
    public final int ivSizeBytes;
    public final int tagSizeBytes;
    public final PrefixVariant variant;

    protected AesIvTagParameters(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, PrefixVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.ivSizeBytes = ivSizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        AesIvTagParameters other = (AesIvTagParameters) o;
        return other.keySizeBytes == keySizeBytes
                && other.ivSizeBytes == ivSizeBytes
                && other.tagSizeBytes == tagSizeBytes
                && other.variant == variant;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), keySizeBytes, ivSizeBytes, tagSizeBytes, variant);
    }
}
