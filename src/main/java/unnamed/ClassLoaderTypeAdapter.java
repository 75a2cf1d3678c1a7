package unnamed;

/**
 * Refuses ClassLoader values both ways; a loader has no JSON form.
 */
public final class ClassLoaderTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonStreamReader in) {
        throw new UnsupportedOperationException("Attempted to deserialize a java.lang.ClassLoader. Forgot to register a type adapter?");
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        throw new UnsupportedOperationException("Attempted to serialize java.lang.ClassLoader. Forgot to register a type adapter?");
    }
}
