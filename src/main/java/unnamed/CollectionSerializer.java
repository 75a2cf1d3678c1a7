/*
 * Serializer base for collections that picks a variant for each property it is bound to.
 * createContextual looks up the property's annotated serializer and format. It returns a
 * string-element serializer when a non-default element serializer applies. Otherwise it returns
 * itself or, through the subclass's withUnwrapping, a copy with a new single-element unwrapping
 * setting.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;

import java.util.Collection;
import java.util.Objects;

public abstract class CollectionSerializer extends TypedSerializerBase implements ContextualResolver {

    /**
     * Null means no unwrapping setting was given; the first constructor always leaves it null and
     * the copy constructor sets it.
     */
    public final Boolean unwrapSingleElements;

    public CollectionSerializer(Class type) {
        super(type, 0);
        unwrapSingleElements = null;
    }

    @Override
    public final ValueSerializer createContextual(SerializerProvider serializers, TypedProvider property) {
        Boolean unwrapSingle = null;
        ValueSerializer annotatedSerializer = null;

        if (property != null) {
            final AnnotationIntrospector intr = serializers.config.getAnnotationIntrospector();
            final AnnotatedMember member = property.getRegistry();
            if (member != null) {
                Object serDef = intr.findSerializer(member);
                if (serDef != null) {
                    annotatedSerializer = serializers.serializerInstance(member, serDef);
                }
            }
        }
        final JsonFormat.Value format = TypedSerializerBase.findSerializer(serializers, property, type);
        if (format != null) {
            unwrapSingle = format.getFeature(JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
        }

        // If neither resolution nor the annotation yields a serializer, the provider's serializer
        // for String values is used instead.
        ValueSerializer ser = TypedSerializerBase.resolveGuarded(serializers, property, annotatedSerializer);
        if (ser == null) {
            ser = serializers.findValueSerializer(String.class, property);
        }

        if (!ExceptionUtils.isDefaultSerializer(ser)) {
            return new StringCollectionSerializer(serializers.getTypeFactory().constructType(String.class), true, null, ser);
        }

        // Objects.equals treats two nulls as equal, so a property with no format on a serializer
        // with no setting gets this instead of a fresh copy.
        if (Objects.equals(unwrapSingle, unwrapSingleElements)) { // no change?
            return this;
        }
        return withUnwrapping(property, unwrapSingle);
    }

    @Override
    public final boolean isEmpty(SerializerProvider provider, Object value) {
        Collection<?> collection = (Collection<?>) value;
        return collection.isEmpty();
    }

    public abstract ValueSerializer withUnwrapping(TypedProvider property,
            Boolean unwrapSingle);

    public CollectionSerializer(CollectionSerializer src,
            Boolean unwrapSingleElements) {
        super(src);
        this.unwrapSingleElements = unwrapSingleElements;
    }
}
