package unnamed;

/** AES-GCM parameters: key, IV and tag sizes in bytes and the output prefix variant. */
public final class GcmParameters extends AesIvTagParameters {
    public GcmParameters(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, PrefixVariant variant) {
        super(keySizeBytes, ivSizeBytes, tagSizeBytes, variant);
    }
}
