package unnamed;

/**
 * A record that serializes to a fixed 32-byte block. The first four bytes hold the record type;
 * subclasses fill the rest of the block after calling {@link #serialize()}.
 */
public class ByteEncodable {
    public static final int BLOCK_SIZE = 32;
    public final int type;

    public ByteEncodable(int type) {
        this.type = type;
    }

    /**
     * Takes the type of the record it is built from.
     */
    public ByteEncodable(ByteEncodable source) {
        this(source.type);
    }

    public byte[] serialize() {
        byte[] block = new byte[BLOCK_SIZE];
        ByteArrays.writeInt(type, 0, block);
        return block;
    }
}
