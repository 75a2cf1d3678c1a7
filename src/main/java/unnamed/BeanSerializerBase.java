package unnamed;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base of the serializers that write a bean property by property. properties are written
 * normally; filteredProperties, parallel to them, stand for the same properties when a view is
 * active. A bean with an object id writer gets an id: the first time it is written the id goes
 * in front of its properties, later references write the id alone.
 */
public abstract class BeanSerializerBase extends TypedSerializerBase {
    public final BeanPropertyWriter[] properties;
    public final BeanPropertyWriter[] filteredProperties;
    /** Object id writer; null when beans of this type have no ids. */
    public final ObjectIdWriter e0;
    /** Filter id; null when the properties are not filtered. */
    public final Object Y;

    public BeanSerializerBase(JacksonJavaType type, ContextBuffer builder, BeanPropertyWriter[] properties, BeanPropertyWriter[] filteredProperties) {
        super(type);
        this.properties = properties;
        this.filteredProperties = filteredProperties;
        this.e0 = builder == null ? null : builder.objectIdWriter;
        this.Y = builder == null ? null : builder.filterId;
    }

    /** A copy without the ignored properties and, when toInclude is given, with only those. */
    public BeanSerializerBase(BeanSerializerBase src, Set toIgnore, Set toInclude) {
        super(src);
        ArrayList<BeanPropertyWriter> kept = new ArrayList<>();
        ArrayList<BeanPropertyWriter> keptFiltered = new ArrayList<>();
        for (int i = 0; i < src.properties.length; i++) {
            BeanPropertyWriter prop = src.properties[i];
            String name = prop.getName();
            if ((toIgnore != null && toIgnore.contains(name)) || (toInclude != null && !toInclude.contains(name))) {
                continue;
            }
            kept.add(prop);
            if (src.filteredProperties != null) {
                keptFiltered.add(src.filteredProperties[i]);
            }
        }
        this.properties = kept.toArray(new BeanPropertyWriter[0]);
        this.filteredProperties = src.filteredProperties == null ? null : keptFiltered.toArray(new BeanPropertyWriter[0]);
        this.e0 = src.e0;
        this.Y = src.Y;
    }

    public BeanSerializerBase(BeanSerializerBase src, BeanPropertyWriter[] properties, BeanPropertyWriter[] filteredProperties) {
        super(src);
        this.properties = properties;
        this.filteredProperties = filteredProperties;
        this.e0 = src.e0;
        this.Y = src.Y;
    }

    public BeanSerializerBase(BeanSerializerBase src, ObjectIdWriter objectIdWriter, Object filterId) {
        super(src);
        this.properties = src.properties;
        this.filteredProperties = src.filteredProperties;
        this.e0 = objectIdWriter;
        this.Y = filterId;
    }

    public abstract BeanSerializerBase withObjectIdWriter(ObjectIdWriter objectIdWriter);

    public abstract BeanSerializerBase withProperties(BeanPropertyWriter[] properties, BeanPropertyWriter[] filteredProperties);

    public abstract BeanSerializerBase withFilterId(Object filterId);

    /** A copy keeping only the properties toIgnore and toInclude let through. */
    public abstract BeanSerializerBase x(Set toIgnore, Set toInclude);

    /** A serializer that writes the bean as an array of its property values, where possible. */
    public abstract BeanSerializerBase asArraySerializer();

    /** Writes every property as a field; a failing property is reported with its name. */
    public void serializeFields(Object bean, JsonGenerator gen, SerializerProvider provider) {
        BeanPropertyWriter[] props = properties;
        int i = 0;
        try {
            for (; i < props.length; i++) {
                if (props[i] != null) {
                    props[i].serializeAsField(bean, gen, provider);
                }
            }
        } catch (Exception e) {
            wrapAndThrowWithField(provider, e, bean, i == props.length ? "[anySetter]" : props[i].getName());
        }
    }

    /**
     * Writes the properties through the bean's property filter. No filter provider is
     * configured for these serializers, so this always reports the missing filter.
     */
    public void w(Object bean, JsonGenerator gen, SerializerProvider provider) {
        reportMissingFilter(provider, Y);
    }

    /**
     * Writes a bean that has an object id: its id alone when it was written before (or when
     * ids always stand for the bean), else the id property followed by the other properties.
     */
    public void r(Object bean, JsonGenerator gen, SerializerProvider provider, boolean startEndObject) {
        ObjectIdWriter w = e0;
        Map<Object, Object> written = writtenIds(provider, w);
        Object id = written.get(bean);
        if (id != null) {
            writeId(id, gen, provider, w);
            return;
        }
        id = w.generator.idFor(bean);
        written.put(bean, id);
        if (w.alwaysAsId) {
            writeId(id, gen, provider, w);
            return;
        }
        if (startEndObject) {
            gen.writeStartObject(bean);
        }
        gen.writeFieldName(w.propertyName);
        writeId(id, gen, provider, w);
        if (Y != null) {
            w(bean, gen, provider);
        } else {
            serializeFields(bean, gen, provider);
        }
        if (startEndObject) {
            gen.writeEndObject();
        }
    }

    /** The beans given ids so far in this serialization call, by identity, for this id writer. */
    @SuppressWarnings("unchecked")
    private static Map<Object, Object> writtenIds(SerializerProvider provider, ObjectIdWriter w) {
        AttributeMap attributes = provider.attributes;
        if (attributes.perCallAttributes == null) {
            attributes.perCallAttributes = new java.util.HashMap();
        }
        Map<Object, Object> written = (Map<Object, Object>) attributes.perCallAttributes.get(w);
        if (written == null) {
            written = new IdentityHashMap<>();
            attributes.perCallAttributes.put(w, written);
        }
        return written;
    }

    private static void writeId(Object id, JsonGenerator gen, SerializerProvider provider, ObjectIdWriter w) {
        ValueSerializer ser = w.serializer;
        if (ser == null) {
            ser = provider.findValueSerializer(provider.getTypeFactory().constructType(id.getClass()));
        }
        ser.serialize(id, gen, provider);
    }
}
