package unnamed;

/**
 * The provider made for each top-level write. It shares the serializer cache of the provider it
 * is made from, so serializers made during one write are reused by the next.
 */
public final class SerializerProviderImpl extends SerializerProvider {

    public SerializerProviderImpl() {
        super();
    }

    public SerializerProviderImpl(SerializerProviderImpl src, SerializerConfig config, SerializerFactory serializerFactory) {
        super(config, src.serializerCache, serializerFactory);
    }

    /**
     * Writes the root value: null as null, a value that writes itself by itself, anything else
     * with the serializer of its class.
     */
    public void serializeValue(JsonGenerator gen, Object value) {
        if (value == null) {
            defaultSerializeNull(gen);
        } else if (value instanceof SerializableValue) {
            ((SerializableValue) value).write(gen, this);
        } else {
            findValueSerializer(getTypeFactory().constructType(value.getClass())).serialize(value, gen, this);
        }
    }
}
