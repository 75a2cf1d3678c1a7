package unnamed;

import android.content.SharedPreferences;

/**
 * Shared building blocks for hashCode, toString and message text, and for saving one boolean
 * preference, so each call site stays one expression.
 */
public final class HashCombiner
{
    private HashCombiner()
    {
    }

    /** (hash + hashOf(value)) * multiplier: one step of a field-by-field hashCode. */
    public static int combine(int hash, int multiplier, String value)
    {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int addHash(int hash, int multiplier, String value)
    {
        return combine(hash, multiplier, value);
    }

    public static int hashWith(int hash, int multiplier, String value)
    {
        return combine(hash, multiplier, value);
    }

    public static int mixHash(int hash, int multiplier, String value)
    {
        return combine(hash, multiplier, value);
    }

    /** (hash + value) * multiplier, for an int field. */
    public static int combine(int value, int hash, int multiplier)
    {
        return (hash + value) * multiplier;
    }

    /** x * y + a + b: one column step of a multi-word product, carry in the high word. */
    public static long mulAdd(long x, long y, long a, long b)
    {
        return x * y + a + b;
    }

    public static StringBuilder combine(String first, String second)
    {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder concat(String first, String second)
    {
        return combine(first, second);
    }

    public static StringBuilder withSeparator(String first, String second)
    {
        return combine(first, second);
    }

    public static StringBuilder startBuilder(String first, String second)
    {
        return combine(first, second);
    }

    public static StringBuilder newBuilder(String first, String second)
    {
        return combine(first, second);
    }

    public static StringBuilder appendTo(String first, String second)
    {
        return combine(first, second);
    }

    public static StringBuilder builderOf(String first, String second)
    {
        return combine(first, second);
    }

    /** prefix + value + middle + size, e.g. "index: 3, size: 2". */
    public static String concat(int value, int size, String prefix, String middle)
    {
        return prefix + value + middle + size;
    }

    public static String concatInts(int value, int size, String prefix, String middle)
    {
        return concat(value, size, prefix, middle);
    }

    public static String joinInts(int value, int size, String prefix, String middle)
    {
        return concat(value, size, prefix, middle);
    }

    /** prefix + value + middle, ready for the caller to append the size. */
    public static StringBuilder builderOf(int value, String prefix, String middle)
    {
        return new StringBuilder().append(prefix).append(value).append(middle);
    }

    public static String withPrefix(int value, String prefix)
    {
        return prefix + value;
    }

    /** sb + value + label + second + end, closing a data class toString. */
    public static String appendTail(StringBuilder sb, String value, String label, String second, String end)
    {
        return sb.append(value).append(label).append(second).append(end).toString();
    }

    public static String concat(String prefix, Class<?> type, String suffix)
    {
        return prefix + type + suffix;
    }

    public static String formatMessage(String prefix, Class<?> type, String suffix)
    {
        return concat(prefix, type, suffix);
    }

    /** "message: name of the class". */
    public static String messageFor(Class<?> type, String message)
    {
        return message + ": " + (type == null ? "null" : type.getName());
    }

    /** Throws NullPointerException for a null message, as the schema requires. */
    public static void check(Object message)
    {
        if (message == null)
        {
            throw new NullPointerException();
        }
    }

    /** Saves one boolean preference asynchronously. */
    public static void putBoolean(SharedPreferences prefs, String key, boolean value)
    {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void persist(SharedPreferences prefs, String key, boolean value)
    {
        putBoolean(prefs, key, value);
    }

    public static void setFlag(SharedPreferences prefs, String key, boolean value)
    {
        putBoolean(prefs, key, value);
    }
}
