package unnamed;

/**
 * Shared string building for messages and URLs, so the call sites stay one expression.
 */
public final class StringConcat
{
    private StringConcat()
    {
    }

    /** prefix + first + separator + second, e.g. ("m/84'/0'/0'/", 0, "/", 5) gives "m/84'/0'/0'/0/5". */
    public static String concat(int first, int second, String prefix, String separator)
    {
        return prefix + first + separator + second;
    }

    public static String concat(String prefix, Object value, String suffix)
    {
        return prefix + value + suffix;
    }

    public static String prefixLong(long value, String prefix)
    {
        return prefix + value;
    }
}
