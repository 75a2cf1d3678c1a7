package unnamed;

/**
 * Secret key bytes. The bytes are copied in and out, so no caller can change a key another one
 * holds.
 */
public final class KeyMaterial {
    private final byte[] bytes;

    private KeyMaterial(byte[] bytes) {
        this.bytes = bytes;
    }

    public static KeyMaterial of(byte[] bytes) {
        return new KeyMaterial(bytes.clone());
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toBytes() {
        return bytes.clone();
    }
}
