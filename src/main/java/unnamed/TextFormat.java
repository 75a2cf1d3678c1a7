package unnamed;

/**
 * Puts a value between a prefix and a suffix, as one-field toString texts do.
 */
public final class TextFormat {
    private TextFormat() {
    }

    /** A null value reads "null", as string concatenation writes it. */
    public static String wrap(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }
}
