package unnamed;

/**
 * Ends a message built in a StringBuilder: appends a number and the closing text, then gives the
 * whole message.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String appendAndToString(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
