package unnamed;

/**
 * Holds up to ten integer values, each marked as present by a bit in {@code mask}.
 */
public final class IndexedIntArray {

    public final int[] values;

    /**
     * Bit {@code i} is set when {@code values[i]} holds a value.
     */
    public int mask;

    public IndexedIntArray() {
        values = new int[10];
    }

    /**
     * Returns the value at index 7, or 65535 when it is not set.
     */
    public int getCode() {
        // 65535 is returned when index 7 is unset, not a stored value.
        if ((mask & (1 << 7)) != 0) {
            return values[7];
        } else {
            return 65535;
        }
    }

    /**
     * Stores {@code code} at {@code fieldNumber} when the index is in range and marks it as set.
     */
    public void set(int fieldNumber, int code) {
        // Out-of-range indices are ignored without error.
        if (fieldNumber >= 0 && fieldNumber < values.length) {
            mask |= (1 << fieldNumber);
            values[fieldNumber] = code;
        }
    }

    /**
     * Copies only entries set in other, overwriting ours; unset entries here stay as they are.
     */
    public void mergeFrom(IndexedIntArray other) {
        for (int i = 0; i < 10; i++) {
            if (((1 << i) & other.mask) != 0) {
                set(i, other.values[i]);
            }
        }
    }
}
