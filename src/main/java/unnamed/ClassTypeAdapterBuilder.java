package unnamed;

/**
 * Refuses java.lang.Class values both ways: a class is not data, and reading one by name would let
 * JSON text load arbitrary classes.
 */
public final class ClassTypeAdapterBuilder extends TypeAdapter {
    @Override
    public Object read(JsonStreamReader in) {
        throw new UnsupportedOperationException("Attempted to deserialize a java.lang.Class. Forgot to register a type adapter?");
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        throw new UnsupportedOperationException("Attempted to serialize java.lang.Class: " + ((Class) value).getName() + ". Forgot to register a type adapter?");
    }
}
