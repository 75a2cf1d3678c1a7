package unnamed;

/**
 * Steps of the hashCode and toString that data-style value classes write out field by field.
 */
public final class DataClassSupport {
    private DataClassSupport() {
    }

    /** (hash + hash of value) * multiplier: one step of a field-by-field hashCode. */
    public static int hashLong(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    /** A builder holding the first fields of a "Name(field=value, ...)" text, in order. */
    public static StringBuilder toStringBuilder(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }
}
