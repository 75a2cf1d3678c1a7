package unnamed;

public final class DescriptionBuilder extends CompatHelper {
    @Override
    public final String getAlgorithm() throws DecodeLookupException, DecodeFormatException {
        StringBuilder sb = new StringBuilder();
        // Requires secondary to be a Base10Codec; otherwise the cast throws ClassCastException.
        return ((Base10Codec) secondary).encode(5, sb);
    }

    public DescriptionBuilder(EncodingOptions writerSettings) {
        super(writerSettings);
    }
}
