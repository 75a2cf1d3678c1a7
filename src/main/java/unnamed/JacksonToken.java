package unnamed;

/**
 * The kinds of token a JSON stream is read as. The flags tell whether a token opens or closes an
 * object or array, or carries a scalar value.
 */
public enum JacksonToken {
    /** No token is available yet, or the source does not report tokens. */
    NOT_AVAILABLE(null),
    START_OBJECT("{"),
    END_OBJECT("}"),
    START_ARRAY("["),
    END_ARRAY("]"),
    FIELD_NAME(null),
    /** A value that is already a Java object, such as binary data handed over without text. */
    VALUE_EMBEDDED_OBJECT(null),
    VALUE_STRING(null),
    VALUE_NUMBER_INT(null),
    VALUE_NUMBER_FLOAT(null),
    VALUE_TRUE("true"),
    VALUE_FALSE("false"),
    VALUE_NULL("null");

    /** The fixed text of the token, or null where the text depends on the value. */
    public final String text;
    public final boolean structStart;
    public final boolean structEnd;
    public final boolean isScalarValue;
    public final boolean isNumeric;
    public final boolean isBoolean;

    JacksonToken(String text) {
        this.text = text;
        String name = name();
        this.structStart = name.startsWith("START_");
        this.structEnd = name.startsWith("END_");
        this.isBoolean = name.equals("VALUE_TRUE") || name.equals("VALUE_FALSE");
        this.isNumeric = name.startsWith("VALUE_NUMBER_");
        this.isScalarValue = !structStart && !structEnd && !name.equals("FIELD_NAME") && !name.equals("NOT_AVAILABLE");
    }
}
