package unnamed;

import java.util.Collection;

/**
 * Writes a collection of strings as a JSON array through a given element serializer (used when
 * a property names its own serializer for the elements). Null elements are written as null.
 */
public class StringCollectionSerializer extends ValueSerializer {
    public final JacksonJavaType elementType;
    public final boolean staticTyping;
    /** Writes a type id with each element; null when elements carry none. */
    public final TypeSerializer valueTypeSerializer;
    public final ValueSerializer elementSerializer;

    public StringCollectionSerializer(JacksonJavaType elementType, boolean staticTyping, TypeSerializer valueTypeSerializer, ValueSerializer elementSerializer) {
        this.elementType = elementType;
        this.staticTyping = staticTyping;
        this.valueTypeSerializer = valueTypeSerializer;
        this.elementSerializer = elementSerializer;
    }

    @Override
    public Class handledType() {
        return Collection.class;
    }

    @Override
    public boolean isEmpty(SerializerProvider provider, Object value) {
        return ((Collection<?>) value).isEmpty();
    }

    @Override
    public void serialize(Object value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) {
        Collection<?> collection = (Collection<?>) value;
        jsonGenerator.writeStartArray(collection);
        int i = 0;
        try {
            for (Object element : collection) {
                if (element == null) {
                    serializerProvider.defaultSerializeNull(jsonGenerator);
                } else if (valueTypeSerializer == null) {
                    elementSerializer.serialize(element, jsonGenerator, serializerProvider);
                } else {
                    elementSerializer.serializeWithType(element, jsonGenerator, serializerProvider, valueTypeSerializer);
                }
                ++i;
            }
        } catch (Exception e) {
            TypedSerializerBase.wrapAndThrow(serializerProvider, e, collection, i);
        }
        jsonGenerator.writeEndArray();
    }
}
