package unnamed;

/**
 * Base of the serializers of containers (arrays, collections). A container's elements may carry
 * type ids, so each can give a copy of itself that writes them with a given type serializer.
 */
public abstract class UnwrappingSerializer extends TypedSerializerBase {

    public UnwrappingSerializer(Class type) {
        super(type);
    }

    public UnwrappingSerializer(TypedSerializerBase src) {
        super(src);
    }

    /** This serializer with element type ids written by the given type serializer. */
    public abstract UnwrappingSerializer unwrappingSerializer(TypeSerializer valueTypeSerializer);
}
