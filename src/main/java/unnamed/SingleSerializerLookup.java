package unnamed;

/**
 * A lookup holding one class and its serializer in front of the lookup it was made from.
 */
public final class SingleSerializerLookup extends SerializerLookup {
    public final SerializerLookup previous;
    public final Class type;
    public final ValueSerializer serializer;

    public SingleSerializerLookup(SerializerLookup previous, Class type, ValueSerializer serializer) {
        super(0);
        this.previous = previous;
        this.type = type;
        this.serializer = serializer;
    }

    @Override
    public SerializerLookup withSerializer(Class type, ValueSerializer serializer) {
        return new SingleSerializerLookup(this, type, serializer);
    }

    @Override
    public ValueSerializer serializerFor(Class type) {
        if (type == this.type) {
            return serializer;
        }
        return previous.serializerFor(type);
    }
}
