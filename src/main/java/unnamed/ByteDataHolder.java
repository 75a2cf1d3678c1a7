package unnamed;

/**
 * One key-value pair of a PSBT map, as read: the key bytes (whose first byte is the entry type)
 * and the value bytes.
 */
public final class ByteDataHolder {
    public final byte[] bytes;
    public final byte[] value;

    public ByteDataHolder(byte[] key, byte[] value) {
        this.bytes = key;
        this.value = value;
    }
}
