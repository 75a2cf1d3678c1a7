package unnamed;

import java.util.Objects;

/** AES-GCM parameters: key, IV and tag sizes in bytes and the output prefix variant. */
public final class GcmParameters {
    public final int keySizeBytes;
    public final int ivSizeBytes;
    public final int tagSizeBytes;
    public final PrefixVariant variant;

    public GcmParameters(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, PrefixVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.ivSizeBytes = ivSizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GcmParameters)) {
            return false;
        }
        GcmParameters other = (GcmParameters) o;
        return other.keySizeBytes == keySizeBytes
                && other.ivSizeBytes == ivSizeBytes
                && other.tagSizeBytes == tagSizeBytes
                && other.variant == variant;
    }

    @Override
    public int hashCode() {
        return Objects.hash(GcmParameters.class, keySizeBytes, ivSizeBytes, tagSizeBytes, variant);
    }
}
