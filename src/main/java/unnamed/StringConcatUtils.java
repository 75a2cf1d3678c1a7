package unnamed;

/**
 * Joins the parts of short texts, such as toString results and error messages, in the order
 * given; a null part reads "null", as string concatenation writes it.
 */
public final class StringConcatUtils {
    private StringConcatUtils() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String joinMessage(String first, String second) {
        return first + second;
    }

    /** Ends a text being built with a count and a suffix, for example "... 3 were provided.". */
    public static String concatWithCount(StringBuilder builder, int count, String suffix) {
        return builder.append(count).append(suffix).toString();
    }

    /** For example 3 and " RPCs" give "3 RPCs" after what the builder holds. */
    public static String buildString(StringBuilder builder, int count, String suffix) {
        return builder.append(count).append(suffix).toString();
    }

    /** Appends a value, a label, a second value and a second label, as toString continues. */
    public static void appendFields(StringBuilder builder, String value, String label, String second, String nextLabel) {
        builder.append(value).append(label).append(second).append(nextLabel);
    }

    /** Appends two label and value pairs, as toString continues. */
    public static void appendPairs(StringBuilder builder, String label, String value, String secondLabel, String second) {
        builder.append(label).append(value).append(secondLabel).append(second);
    }
}
