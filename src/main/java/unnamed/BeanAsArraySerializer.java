package unnamed;

import java.util.Set;

/**
 * Writes a bean as a JSON array of its property values, in property order, instead of as an
 * object. Changes other than property selection go back to the object form it was made from.
 */
public class BeanAsArraySerializer extends BeanSerializerBase {
    /** The object-form serializer this one was made from. */
    public final BeanSerializerBase defaultSerializer;

    public BeanAsArraySerializer(BeanSerializerBase src) {
        super(src, (ObjectIdWriter) null, null);
        this.defaultSerializer = src;
    }

    @Override
    public BeanSerializerBase withObjectIdWriter(ObjectIdWriter objectIdWriter) {
        return defaultSerializer.withObjectIdWriter(objectIdWriter);
    }

    @Override
    public BeanSerializerBase withProperties(BeanPropertyWriter[] properties, BeanPropertyWriter[] filteredProperties) {
        return this;
    }

    @Override
    public BeanSerializerBase withFilterId(Object filterId) {
        return defaultSerializer.withFilterId(filterId);
    }

    @Override
    public BeanSerializerBase x(Set toIgnore, Set toInclude) {
        return new BeanAsArraySerializer(defaultSerializer.x(toIgnore, toInclude));
    }

    @Override
    public BeanSerializerBase asArraySerializer() {
        return this;
    }

    @Override
    public void serialize(Object bean, JsonGenerator gen, SerializerProvider provider) {
        gen.writeStartArray(bean);
        BeanPropertyWriter[] props = properties;
        int i = 0;
        try {
            for (; i < props.length; i++) {
                if (props[i] == null) {
                    gen.writeNull();
                } else {
                    props[i].serializeAsElement(bean, gen, provider);
                }
            }
        } catch (Exception e) {
            wrapAndThrowWithField(provider, e, bean, props[i] == null ? "[anySetter]" : props[i].getName());
        }
        gen.writeEndArray();
    }

    @Override
    public String toString() {
        return "BeanAsArraySerializer for " + handledType().getName();
    }
}
