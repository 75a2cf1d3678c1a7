package unnamed;

/**
 * A Boolean. A string is read as true only when it says "true", ignoring case.
 */
public final class BooleanPrimitiveAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader2 in) {
        int token = in.peek();
        if (token == JsonReader2.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonReader2.STRING) {
            return Boolean.parseBoolean(in.nextString());
        }
        return in.nextBoolean();
    }

    @Override
    public void write(JsonWriter2 out, Object value) {
        out.value((Boolean) value);
    }
}
