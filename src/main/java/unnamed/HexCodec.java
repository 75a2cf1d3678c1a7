package unnamed;

/**
 * The hex encoder, and a pair of byte strings that make up one half of a key (for example a seed
 * and a second secret), tagged with which half they are.
 */
public final class HexCodec extends HexEncoder {
    /** Shared encoder for writing values as hex text. */
    public static final HexEncoder ENCODER = new HexEncoder();

    public final int kind;
    public final byte[] first;
    public final byte[] second;

    public HexCodec(int kind) {
        this.kind = kind;
        this.first = null;
        this.second = null;
    }

    /** The arrays are kept as given, not copied. */
    public HexCodec(byte[] first, byte[] second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
