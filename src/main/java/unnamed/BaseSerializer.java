package unnamed;

/**
 * Base of the tree nodes that hold a single value (text, number, boolean, null or a plain Java
 * object) rather than other nodes.
 */
public abstract class BaseSerializer extends BaseNode {
    public BaseSerializer() {
    }

    public abstract void serialize(JsonGenerator g, SerializerProvider provider);

    /** The value as text, as a caller asking for a string would see it. */
    public abstract String getText();

    /** The node's kind: 4 is null, 7 a plain Java object. */
    public abstract int getTypeCode();

    @Override
    public final void write(JsonGenerator generator, SerializerProvider provider) {
        serialize(generator, provider);
    }

    /**
     * Writes the value between the type prefix and suffix of the type serializer, in the shape
     * of its own token.
     */
    public void serializeWithType(JsonGenerator g, SerializerProvider provider, TypeSerializer typeSer) {
        ParseContext typeId = typeSer.e(g, typeSer.d(getJsonToken(), this));
        serialize(g, provider);
        typeSer.f(g, typeId);
    }
}
