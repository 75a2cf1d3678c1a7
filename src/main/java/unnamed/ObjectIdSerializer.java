package unnamed;

/**
 * Writes a value by converting it first and writing the converted value with the serializer of
 * the converted type. A null after conversion is written as null.
 */
public class ObjectIdSerializer extends ValueSerializer {
    public final ObjectIdGenerator converter;
    public final JacksonJavaType delegateType;
    /** Serializer of the converted values; null means it is looked up per value. */
    public final ValueSerializer delegateSerializer;

    public ObjectIdSerializer(ObjectIdGenerator converter, JacksonJavaType delegateType, ValueSerializer delegateSerializer) {
        this.converter = converter;
        this.delegateType = delegateType;
        this.delegateSerializer = delegateSerializer;
    }

    @Override
    public Class handledType() {
        return delegateSerializer != null ? delegateSerializer.handledType() : Object.class;
    }

    @Override
    public void serialize(Object value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) {
        Object delegateValue = converter.convert(value);
        if (delegateValue == null) {
            serializerProvider.defaultSerializeNull(jsonGenerator);
            return;
        }
        ValueSerializer ser = delegateSerializer;
        if (ser == null) {
            ser = serializerProvider.findValueSerializer(serializerProvider.getTypeFactory().constructType(delegateValue.getClass()));
        }
        ser.serialize(delegateValue, jsonGenerator, serializerProvider);
    }
}
