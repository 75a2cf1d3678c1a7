package unnamed;

/**
 * Enums that are kept as plain ints: a constant is its ordinal plus one, so 0 can stand for
 * "no value" in fields and switch tables.
 */
public final class UnboxedEnums {
    private UnboxedEnums() {
    }

    /** The constants of an int-kept enum of {@code count} entries, in declaration order. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
