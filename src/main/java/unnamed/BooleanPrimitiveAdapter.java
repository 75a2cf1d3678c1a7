package unnamed;

/**
 * A Boolean. A string is read as true only when it says "true", ignoring case.
 */
public final class BooleanPrimitiveAdapter extends TypeAdapter {
    @Override
    public Object read(JsonStreamReader in) {
        int token = in.peek();
        if (token == JsonStreamReader.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonStreamReader.STRING) {
            return Boolean.parseBoolean(in.nextString());
        }
        return in.nextBoolean();
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        out.value((Boolean) value);
    }
}
