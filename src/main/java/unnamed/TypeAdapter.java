package unnamed;

/**
 * Converts one Java type to and from JSON tokens.
 */
public abstract class TypeAdapter {
    public abstract Object read(JsonReader2 in);

    public abstract void write(JsonWriter2 out, Object value);

    /**
     * This adapter, with JSON null read as null and null written as JSON null before the adapter
     * sees either.
     */
    public final TypeAdapter nullSafe() {
        TypeAdapter delegate = this;
        return new TypeAdapter() {
            @Override
            public Object read(JsonReader2 in) {
                if (in.peek() == JsonReader2.NULL) {
                    in.nextNull();
                    return null;
                }
                return delegate.read(in);
            }

            @Override
            public void write(JsonWriter2 out, Object value) {
                if (value == null) {
                    out.nullValue();
                } else {
                    delegate.write(out, value);
                }
            }
        };
    }
}
