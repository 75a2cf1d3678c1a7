package unnamed;

/**
 * A String. Numbers are read as their text and booleans as "true" or "false".
 */
public final class StringTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonStreamReader in) {
        int token = in.peek();
        if (token == JsonStreamReader.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonStreamReader.BOOLEAN) {
            return Boolean.toString(in.nextBoolean());
        }
        return in.nextString();
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        out.value((String) value);
    }
}
