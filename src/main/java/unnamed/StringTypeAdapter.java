package unnamed;

/**
 * A String. Numbers are read as their text and booleans as "true" or "false".
 */
public final class StringTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader2 in) {
        int token = in.peek();
        if (token == JsonReader2.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonReader2.BOOLEAN) {
            return Boolean.toString(in.nextBoolean());
        }
        return in.nextString();
    }

    @Override
    public void write(JsonWriter2 out, Object value) {
        out.value((String) value);
    }
}
