package unnamed;

import java.util.Set;

/**
 * A bean serializer that writes through its BeanPropertyWriter arrays. Every with-method builds a
 * new instance and does not modify this one.
 */
public final class PropertyBeanSerializer
    extends BeanSerializerBase
{

    /*
    /**********************************************************************
    /* Construction, initialization
    /**********************************************************************
     */

    public PropertyBeanSerializer(JacksonJavaType type,
            ContextBuffer builderRef, BeanPropertyWriter[] properties, BeanPropertyWriter[] filteredProperties)
    {
        super(type, builderRef, properties, filteredProperties);
    }

    public PropertyBeanSerializer(BeanSerializerBase src, Set toIgnore, Set toInclude) {
        super(src, toIgnore, toInclude);
    }

    public PropertyBeanSerializer(BeanSerializerBase src, BeanPropertyWriter[] properties, BeanPropertyWriter[] filteredProperties)
    {
        super(src, properties, filteredProperties);
    }

    public PropertyBeanSerializer(BeanSerializerBase src, ObjectIdWriter objectIdWriter, Object filterId) {
        super(src, objectIdWriter, filterId);
    }

    /**
     * Method that can be used to create a differently-configured serializer,
     * with same properties.
     */
    @Override
    public final BeanSerializerBase withObjectIdWriter(ObjectIdWriter objectIdWriter) {
        // Keeps the current Y as the filter id and replaces only the object id writer.
        return new PropertyBeanSerializer(this, objectIdWriter, this.Y);
    }

    /*
    /**********************************************************************
    /* Life-cycle
    /**********************************************************************
     */

    /**
     * Method that can be used to create a differently-configured serializer,
     * with different properties set.
     */
    @Override
    public final BeanSerializerBase withProperties(BeanPropertyWriter[] properties, BeanPropertyWriter[] filteredProperties) {
        return new PropertyBeanSerializer(this, properties, filteredProperties);
    }

    @Override
    public final BeanSerializerBase withFilterId(Object filterId) {
        // Keeps the current e0 in the object id writer position and replaces only the filter id.
        return new PropertyBeanSerializer(this, this.e0, filterId);
    }

    @Override
    public final BeanSerializerBase x(final Set toIgnore, final Set toInclude) {
        return new PropertyBeanSerializer(this, toIgnore, toInclude);
    }

    @Override
    public final ValueSerializer withIgnored(final Set toIgnore) {
        // Passes null for the include set, so only the ignore set applies.
        return new PropertyBeanSerializer(this, toIgnore, null);
    }

    /**
     * Implementation has been optimized so that if no Object Id
     * is needed, we will give suitable efficient variant that
     * just directly outputs properties.
     */
    @Override
    public final BeanSerializerBase asArraySerializer()
    {
        // Only possible without an object id writer and without a filter id
        if ((this.e0 == null) && (this.Y == null)) {
            return new BeanAsArraySerializer(this);
        }
        return this;
    }

    @Override
    public final ValueSerializer withNameTransformer(NameTransformer transformer) {
        // Wraps this serializer instead of copying it; the transformer is handed to
        // UnwrappingMarker.
        return new UnwrappingMarker(this, transformer);
    }

    /*
    /**********************************************************************
    /* Extended API
    /**********************************************************************
     */

    @Override
    public final String toString() {
        return "BeanSerializer for ".concat(type.getName());
    }

    /*
    /**********************************************************************
    /* ValueSerializer impl
    /**********************************************************************
     */

    /**
     * Main serialization method that will delegate actual output to
     * configured
     * {@link BeanPropertyWriter} instances.
     */
    @Override
    public final void serialize(Object bean, JsonGenerator gen, SerializerProvider provider)
    {
        // When e0 is set, output goes through gen.f and r, and the start and end object calls
        // below are skipped.
        if (this.e0 != null) {
            gen.setCurrentValue(bean);
            r(bean, gen, provider, true);
            return;
        }
        // The start marker must come before serializeFields, and the end marker is written only
        // after every field.
        gen.writeStartObject(bean);

        if (this.Y != null) {
            w(bean, gen, provider);
            throw null;
        }
        serializeFields(bean, gen, provider);
        gen.writeEndObject();

    }
}
