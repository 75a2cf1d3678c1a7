/*
 * Wraps one string as a tree node that reports itself as a string token and writes itself to a
 * JSON generator. Equality and hash follow the held string, so two nodes with equal text, or both
 * null, count as the same.
 */
package unnamed;

/**
 * A tree node holding a string.
 */
public class TextValue extends BaseSerializer {
    public static final TextValue EMPTY = new TextValue("");

    public final String value;

    public TextValue(String value) {
        this.value = value;
    }

    @Override
    public JacksonToken getJsonToken() {
        return JacksonToken.VALUE_STRING;
    }

    @Override
    public void serialize(JsonGenerator g, SerializerProvider provider) {
        // A null value is written as JSON null, not as a string.
        if (value == null) {
            g.writeNull();
        } else {
            g.writeString(value);
        }
    }

    @Override
    public String getText() {
        return value;
    }

    @Override
    public int getTypeCode() {
        return 8;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof TextValue && java.util.Objects.equals(((TextValue) o).value, value));
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }
}
