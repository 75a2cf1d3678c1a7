package unnamed;

/**
 * Common base of the WalletConnect value classes, and the null-safe equality their equals
 * methods use.
 */
public abstract class Checks {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Fails at once on a null, rather than later where the value is first used. */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** As checkNotNull(Object), naming the parameter that was null. */
    public static void checkNotNull(Object value, String parameterName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameterName);
        }
    }

    /** Hash of the first count words, so unused high words of a field element do not count. */
    public static int hashOf(int[] words, int count) {
        int hash = count + 1;
        while (--count >= 0) {
            hash *= 257;
            hash ^= words[count];
        }
        return hash;
    }

    /** As hashOf, each 64-bit limb mixed in as its low and then its high half. */
    public static int hashLimbs(long[] limbs, int count) {
        int hash = count + 1;
        while (--count >= 0) {
            long limb = limbs[count];
            hash *= 257;
            hash ^= (int) limb;
            hash *= 257;
            hash ^= (int) (limb >>> 32);
        }
        return hash;
    }
}
