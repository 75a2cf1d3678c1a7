package unnamed;

/**
 * A serialized AES-CMAC key: version (field 1), key bytes (field 2) and parameters (field 3,
 * holding the tag size in field 1).
 */
public final class CmacKeyProto extends AesKeyProto<CmacKeyProto.Params> {
    /** The parameters of an AES-CMAC key. */
    public static final class Params {
        private final int tagSize;

        Params(int tagSize) {
            this.tagSize = tagSize;
        }

        public int tagSize() {
            return tagSize;
        }
    }

    private CmacKeyProto(Fields fields) {
        super(fields.version, KeyMaterial.of(fields.key), new Params(fields.size));
    }

    /** Reads the key; {@code registry} is not needed, as the message has no extensions. */
    public static CmacKeyProto parse(ByteSequence data, Object registry) throws ProtoParseException {
        return new CmacKeyProto(read(data, 2, 3));
    }
}
