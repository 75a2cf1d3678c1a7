package unnamed;

/**
 * A fixed-size row of bits packed into ints, bit i at word i / 32. Row readers use it for one
 * scanned row, where a set bit is a dark pixel.
 */
public final class EncodingOptions {
    public final int size;
    public final int[] bits;

    public EncodingOptions(int size) {
        this.size = size;
        this.bits = new int[(size + 31) / 32];
    }

    public boolean get(int i) {
        return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    public void set(int i) {
        bits[i / 32] |= 1 << (i & 0x1F);
    }

    /**
     * Index of the first set bit at or after from, or size when there is none.
     */
    public int getNextSet(int from) {
        if (from >= size) {
            return size;
        }
        int bitsOffset = from / 32;
        int currentBits = bits[bitsOffset] & -(1 << (from & 0x1F));
        while (currentBits == 0) {
            if (++bitsOffset == bits.length) {
                return size;
            }
            currentBits = bits[bitsOffset];
        }
        int result = bitsOffset * 32 + Integer.numberOfTrailingZeros(currentBits);
        return Math.min(result, size);
    }

    /**
     * True when every bit from start (inclusive) to end (exclusive) is unset: a light quiet zone.
     */
    public boolean isRange(int start, int end) {
        if (end < start || start < 0 || end > size) {
            throw new IllegalArgumentException();
        }
        for (int i = start; i < end; i++) {
            if (get(i)) {
                return false;
            }
        }
        return true;
    }
}
