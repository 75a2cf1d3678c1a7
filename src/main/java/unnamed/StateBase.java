package unnamed;

/**
 * Shared base of small value types whose subtypes are told apart by a kind number rather than by
 * a class of their own.
 */
public abstract class StateBase {
    /**
     * Which subtype this value is; fixed by the subclass constructor.
     */
    public final int kind;

    public StateBase(int kind) {
        this.kind = kind;
    }

    /**
     * The slot of a one-bit type mask among the nine types: 1 gives 0, 2 gives 1, up to 256,
     * which gives 8. Any other mask is a caller error, since it names no single type.
     */
    public static int bitIndex(int mask) {
        if (mask <= 0 || mask > 256 || Integer.bitCount(mask) != 1) {
            throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + mask);
        }
        return Integer.numberOfTrailingZeros(mask);
    }
}
