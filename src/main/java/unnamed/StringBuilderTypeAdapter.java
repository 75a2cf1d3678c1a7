package unnamed;

/**
 * A StringBuilder as a JSON string.
 */
public final class StringBuilderTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader2 in) {
        if (in.peek() == JsonReader2.NULL) {
            in.nextNull();
            return null;
        }
        return new StringBuilder(in.nextString());
    }

    @Override
    public void write(JsonWriter2 out, Object value) {
        out.value(value == null ? null : value.toString());
    }
}
