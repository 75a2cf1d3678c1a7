package unnamed;

/** AES-EAX parameters: key, IV and tag sizes in bytes and the output prefix variant. */
public final class EaxParameters extends AesIvTagParameters {
    public EaxParameters(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, PrefixVariant variant) {
        super(keySizeBytes, ivSizeBytes, tagSizeBytes, variant);
    }
}
