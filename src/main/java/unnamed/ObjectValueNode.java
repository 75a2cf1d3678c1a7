package unnamed;

/**
 * A tree node holding a plain Java object. Numbers, text and booleans are written as such, a
 * value that writes itself does so, and anything else is written as its text.
 */
public class ObjectValueNode extends BaseSerializer {
    public final Object value;

    public ObjectValueNode(Object value) {
        this.value = value;
    }

    @Override
    public JacksonToken getJsonToken() {
        return JacksonToken.VALUE_EMBEDDED_OBJECT;
    }

    @Override
    public void serialize(JsonGenerator g, SerializerProvider provider) {
        if (value == null) {
            g.writeNull();
        } else if (value instanceof SerializableValue) {
            ((SerializableValue) value).write(g, provider);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            g.writeNumber(((Number) value).intValue());
        } else if (value instanceof Long) {
            g.writeNumber(((Long) value).longValue());
        } else if (value instanceof Float) {
            g.writeNumber(((Float) value).floatValue());
        } else if (value instanceof Number) {
            g.writeNumber(((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            g.writeBoolean(((Boolean) value).booleanValue());
        } else {
            g.writeString(value.toString());
        }
    }

    @Override
    public String getText() {
        return value == null ? "null" : value.toString();
    }

    @Override
    public int getTypeCode() {
        return 7;
    }
}
