package unnamed;

/**
 * Pairs a key with bytes; the array is stored, not copied.
 */
public final class KeyedBytes {

    public final Key2 key;
    public final byte[] data;
    public static final Counter ONE = new Counter(1);

    public KeyedBytes(Key2 key, byte[] data) {
        this.key = key;
        this.data = data;
    }
}
