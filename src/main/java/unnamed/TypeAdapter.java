package unnamed;

/**
 * Converts one Java type to and from JSON tokens.
 */
public abstract class TypeAdapter {
    public abstract Object read(JsonStreamReader in);

    public abstract void write(JsonStreamWriter out, Object value);

    /**
     * This adapter, with JSON null read as null and null written as JSON null before the adapter
     * sees either.
     */
    public final TypeAdapter nullSafe() {
        TypeAdapter delegate = this;
        return new TypeAdapter() {
            @Override
            public Object read(JsonStreamReader in) {
                if (in.peek() == JsonStreamReader.NULL) {
                    in.nextNull();
                    return null;
                }
                return delegate.read(in);
            }

            @Override
            public void write(JsonStreamWriter out, Object value) {
                if (value == null) {
                    out.nullValue();
                } else {
                    delegate.write(out, value);
                }
            }
        };
    }
}
