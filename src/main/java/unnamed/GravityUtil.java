package unnamed;

/**
 * Finishes a StringBuilder that was started by the caller, for the short one-line texts of
 * toString and duration formatting.
 */
public final class GravityUtil {
    private GravityUtil() {
    }

    /** The builder's text followed by the value and its unit, such as "12 ms". */
    public static String appendValue(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /** The builder's text followed by a label, the value and a closing text. */
    public static String buildString(StringBuilder sb, String label, Object value, String end) {
        return sb.append(label).append(value).append(end).toString();
    }
}
