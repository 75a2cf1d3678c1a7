package unnamed;

/**
 * A serialized AES-GCM key: version (field 1) and key bytes (field 3); the IV and tag sizes are
 * fixed for GCM, so the message carries none.
 */
public final class GcmKeyProto {
    private final int version;
    private final KeyMaterial keyValue;

    private GcmKeyProto(int version, KeyMaterial keyValue) {
        this.version = version;
        this.keyValue = keyValue;
    }

    /** Reads the key; {@code registry} is not needed, as the message has no extensions. */
    public static GcmKeyProto parse(ByteSequence data, Object registry) throws ProtoParseException {
        KeyProtoReader reader = KeyProtoReader.of(data);
        int version = 0;
        byte[] key = new byte[0];
        while (reader.next()) {
            if (reader.field == 1 && reader.wireType == 0) {
                version = (int) reader.varint();
            } else if (reader.field == 3 && reader.wireType == 2) {
                key = reader.bytes();
            } else {
                reader.skip();
            }
        }
        return new GcmKeyProto(version, KeyMaterial.of(key));
    }

    public int version() {
        return version;
    }

    public KeyMaterial keyValue() {
        return keyValue;
    }
}
