package unnamed;

/**
 * Base of the serializers of primitive arrays. Primitive elements carry no type ids, so a type
 * serializer for the elements changes nothing.
 */
public abstract class ArrayValueSerializer extends ArraySerializerBase {

    public ArrayValueSerializer(Class type) {
        super(type);
    }

    public ArrayValueSerializer(ArraySerializerBase src, TypedProvider property, Boolean unwrapSingle) {
        super(src, property, unwrapSingle);
    }

    @Override
    public UnwrappingSerializer unwrappingSerializer(TypeSerializer valueTypeSerializer) {
        return this;
    }
}
