package unnamed;

/**
 * A serialized AES-EAX key: version (field 1), parameters (field 2, holding the IV size in
 * field 1) and key bytes (field 3).
 */
public final class EaxKeyProto extends AesKeyProto<EaxKeyProto.Params> {
    /** The parameters of an AES-EAX key. */
    public static final class Params {
        private final int ivSize;

        Params(int ivSize) {
            this.ivSize = ivSize;
        }

        public int ivSize() {
            return ivSize;
        }
    }

    private EaxKeyProto(Fields fields) {
        super(fields.version, KeyMaterial.of(fields.key), new Params(fields.size));
    }

    /** Reads the key; {@code registry} is not needed, as the message has no extensions. */
    public static EaxKeyProto parse(ByteSequence data, Object registry) throws ProtoParseException {
        return new EaxKeyProto(read(data, 3, 2));
    }
}
