package unnamed;

/**
 * Leniencies a text parser may allow, each one bit of the parser's feature mask. All are off
 * unless turned on: strict JSON allows none of them.
 */
public enum ParserFeature {
    /** Comments in C and C++ style. */
    ALLOW_COMMENTS,
    /** Comments starting with '#', to the end of the line. */
    ALLOW_YAML_COMMENTS,
    /** Field names without quotes. */
    ALLOW_UNQUOTED_FIELD_NAMES,
    /** Strings and names in single quotes. */
    ALLOW_SINGLE_QUOTES,
    /** Integers written with leading zeros, such as 007. */
    ALLOW_NUMERIC_LEADING_ZEROS,
    /** NaN, Infinity and -Infinity as numbers. */
    ALLOW_NON_NUMERIC_NUMBERS,
    /** Empty array elements, such as [1,,3], read as null. */
    ALLOW_MISSING_VALUES,
    /** A comma after the last element of an array or object. */
    ALLOW_TRAILING_COMMA,
    /** The record separator character (0x1e) between documents. */
    ALLOW_RS_CONTROL_CHAR;

    public final int mask = 1 << ordinal();
}
