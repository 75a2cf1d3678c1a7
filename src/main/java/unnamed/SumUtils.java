package unnamed;

/**
 * Sums for the multi-word field arithmetic, so a column step with a carry stays one expression.
 */
public final class SumUtils {
    private SumUtils() {
    }

    /** a + b + c + carry; the caller keeps the low word and shifts the carry out of the high word. */
    public static long sum(long a, long b, long c, long carry) {
        return a + b + c + carry;
    }
}
