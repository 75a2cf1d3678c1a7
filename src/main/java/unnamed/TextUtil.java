package unnamed;

/**
 * Small text helpers for building messages.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /** A builder holding base followed by separator, ready for the next part. */
    public static StringBuilder builderOf(String base, String separator) {
        return new StringBuilder(base).append(separator);
    }
}
