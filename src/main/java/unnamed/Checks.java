package unnamed;

/**
 * Common base of the WalletConnect value classes, and the null-safe equality their equals
 * methods use.
 */
public abstract class Checks {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
