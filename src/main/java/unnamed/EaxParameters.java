package unnamed;

import java.util.Objects;

/** AES-EAX parameters: key, IV and tag sizes in bytes and the output prefix variant. */
public final class EaxParameters {
    public final int keySizeBytes;
    public final int ivSizeBytes;
    public final int tagSizeBytes;
    public final PrefixVariant variant;

    public EaxParameters(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, PrefixVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.ivSizeBytes = ivSizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EaxParameters)) {
            return false;
        }
        EaxParameters other = (EaxParameters) o;
        return other.keySizeBytes == keySizeBytes
                && other.ivSizeBytes == ivSizeBytes
                && other.tagSizeBytes == tagSizeBytes
                && other.variant == variant;
    }

    @Override
    public int hashCode() {
        return Objects.hash(EaxParameters.class, keySizeBytes, ivSizeBytes, tagSizeBytes, variant);
    }
}
