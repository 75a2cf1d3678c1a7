/*
 * Reads a JSON string into a new StringBuilder and writes one back as its toString text, with JSON
 * null passing through both ways.
 */
package unnamed;

/**
 * A StringBuilder as a JSON string.
 */
public final class StringBuilderTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonStreamReader in) {
        if (in.peek() == JsonStreamReader.NULL) {
            // The null token is consumed so the reader moves past it.
            in.nextNull();
            return null;
        }
        return new StringBuilder(in.nextString());
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        out.value(value == null ? null : value.toString());
    }
}
