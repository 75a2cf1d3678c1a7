package unnamed;

/**
 * A serialized AES-EAX key: version (field 1), parameters (field 2, holding the IV size in
 * field 1) and key bytes (field 3).
 */
public final class EaxKeyProto {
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

    private final int version;
    private final KeyMaterial keyValue;
    private final Params params;

    private EaxKeyProto(int version, KeyMaterial keyValue, Params params) {
        this.version = version;
        this.keyValue = keyValue;
        this.params = params;
    }

    /** Reads the key; {@code registry} is not needed, as the message has no extensions. */
    public static EaxKeyProto parse(ByteSequence data, Object registry) throws ProtoParseException {
        KeyProtoReader reader = KeyProtoReader.of(data);
        int version = 0;
        byte[] key = new byte[0];
        int ivSize = 0;
        while (reader.next()) {
            if (reader.field == 1 && reader.wireType == 0) {
                version = (int) reader.varint();
            } else if (reader.field == 2 && reader.wireType == 2) {
                KeyProtoReader nested = reader.message();
                while (nested.next()) {
                    if (nested.field == 1 && nested.wireType == 0) {
                        ivSize = (int) nested.varint();
                    } else {
                        nested.skip();
                    }
                }
            } else if (reader.field == 3 && reader.wireType == 2) {
                key = reader.bytes();
            } else {
                reader.skip();
            }
        }
        return new EaxKeyProto(version, KeyMaterial.of(key), new Params(ivSize));
    }

    public int version() {
        return version;
    }

    public KeyMaterial keyValue() {
        return keyValue;
    }

    public Params params() {
        return params;
    }
}
