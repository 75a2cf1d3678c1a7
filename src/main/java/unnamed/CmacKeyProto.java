package unnamed;

/**
 * A serialized AES-CMAC key: version (field 1), key bytes (field 2) and parameters (field 3,
 * holding the tag size in field 1).
 */
public final class CmacKeyProto {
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

    private final int version;
    private final KeyMaterial keyValue;
    private final Params params;

    private CmacKeyProto(int version, KeyMaterial keyValue, Params params) {
        this.version = version;
        this.keyValue = keyValue;
        this.params = params;
    }

    /** Reads the key; {@code registry} is not needed, as the message has no extensions. */
    public static CmacKeyProto parse(ByteSequence data, Object registry) throws ProtoParseException {
        KeyProtoReader reader = KeyProtoReader.of(data);
        int version = 0;
        byte[] key = new byte[0];
        int tagSize = 0;
        while (reader.next()) {
            if (reader.field == 1 && reader.wireType == 0) {
                version = (int) reader.varint();
            } else if (reader.field == 2 && reader.wireType == 2) {
                key = reader.bytes();
            } else if (reader.field == 3 && reader.wireType == 2) {
                KeyProtoReader nested = reader.message();
                while (nested.next()) {
                    if (nested.field == 1 && nested.wireType == 0) {
                        tagSize = (int) nested.varint();
                    } else {
                        nested.skip();
                    }
                }
            } else {
                reader.skip();
            }
        }
        return new CmacKeyProto(version, KeyMaterial.of(key), new Params(tagSize));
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
