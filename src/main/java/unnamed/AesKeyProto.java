package unnamed;

/**
 * A serialized AES key: version (field 1), key bytes and parameters, one in field 2 and the other
 * in field 3 as the mode has them. The parameters of these modes hold one size, in their field 1.
 */
public abstract class AesKeyProto<P> {
    private final int version;
    private final KeyMaterial keyValue;
    private final P params;

    protected AesKeyProto(int version, KeyMaterial keyValue, P params) {
        this.version = version;
        this.keyValue = keyValue;
        this.params = params;
    }

    /** The fields of one key as read, before they are given their mode's types. */
    protected static final class Fields {
        public int version;
        public byte[] key = new byte[0];
        /** Field 1 of the parameters. */
        public int size;
    }

    protected static Fields read(ByteSequence data, int keyField, int paramsField) throws ProtoParseException {
        KeyProtoReader reader = KeyProtoReader.of(data);
        Fields fields = new Fields();
        while (reader.next()) {
            if (reader.field == 1 && reader.wireType == 0) {
                fields.version = (int) reader.varint();
            } else if (reader.field == keyField && reader.wireType == 2) {
                fields.key = reader.bytes();
            } else if (reader.field == paramsField && reader.wireType == 2) {
                KeyProtoReader nested = reader.message();
                while (nested.next()) {
                    if (nested.field == 1 && nested.wireType == 0) {
                        fields.size = (int) nested.varint();
                    } else {
                        nested.skip();
                    }
                }
            } else {
                reader.skip();
            }
        }
        return fields;
    }

    public int version() {
        return version;
    }

    public KeyMaterial keyValue() {
        return keyValue;
    }

    public P params() {
        return params;
    }
}
