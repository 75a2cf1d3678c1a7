/*
 * Writes String arrays as JSON, either as a bracketed array or, for a single element, as a bare
 * value when unwrapping applies. createContextual resolves an element serializer and an unwrap
 * setting for each property, and returns this instance when both match the current ones.
 * serializeContents writes each element either through that serializer or straight to the
 * generator.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;

import java.util.Objects;

/**
 * Array serializer for Java String arrays.
 */
public final class StringArraySerializer
    extends ArraySerializerBase<String[]>
{
    /**
     * Shared instance built by the no-argument constructor, so it has no element serializer.
     */
    public final static StringArraySerializer INSTANCE;

    /**
     * Value serializer to use, if not default (if it is, this is null)
     */
    public final ValueSerializer _elementSerializer;

    static {
        TypeBindings bindings = TypeFactory.EMPTY_BINDINGS;
        if (!bindings.isEmpty() || TypeFactory.findWellKnownSimple(String.class) == null) {
            new SimpleType(String.class, bindings, null, null);
        }
        INSTANCE = new StringArraySerializer();
    }

    public StringArraySerializer() {
        super(String[].class);
        _elementSerializer = null;
    }

    public StringArraySerializer(StringArraySerializer src,
            TypedProvider prop, ValueSerializer ser, Boolean unwrapSingle)
    {
        // Used by withResolved and createContextual to derive a variant that differs in property,
        // element serializer or unwrap setting.
        super(src, prop, unwrapSingle);
        _elementSerializer = ser;
    }

    @Override
    public final ValueSerializer withResolved(TypedProvider prop,
            Boolean unwrapSingle) {
        return new StringArraySerializer(this, prop, _elementSerializer, unwrapSingle);
    }

    @Override
    public final boolean isEmpty(SerializerProvider prov, Object value) {
        // Only a zero-length array counts as empty; an array holding only nulls does not.
        return ((String[]) value).length == 0;
    }

    @Override
    public final void serialize(Object object, JsonGenerator g, SerializerProvider provider) {
        String[] value = (String[]) object;
        final int len = value.length;
        if (len == 1) {
            // An explicit TRUE unwraps, an explicit FALSE never does, and null defers to the
            // feature: with the feature enabled, a one-element array of a is written as a rather
            // than [a].
            if (_unwrapSingle == Boolean.TRUE
                    || ((_unwrapSingle == null)
                    && provider.config.isEnabled(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED))) {
                serializeContents(value, g, provider);
                return;
            }
        }
        g.writeStartArray(value);
        serializeContents(value, g, provider);
        g.writeEndArray();
    }

    public final void serializeContents(String[] value, JsonGenerator g, SerializerProvider provider)
    {
        final int len = value.length;
        if (len == 0) {
            return;
        }
        final ValueSerializer ser = _elementSerializer;
        if (ser != null) {
            for (int i = 0, l = value.length; i < l; ++i) {
                String str = value[i];
                // Nulls bypass the custom serializer and go to the provider's null handling.
                if (str == null) {
                    provider.defaultSerializeNull(g);
                } else {
                    ser.serialize(str, g, provider);
                }
            }
        } else {
            // Default path: strings are written directly and nulls as JSON null, with no
            // serializer lookup per element.
            for (int i = 0; i < len; ++i) {
                String str = value[i];
                if (str == null) {
                    g.writeNull();
                } else {
                    g.writeString(str);
                }
            }
        }
    }
    
    @Override
    public final ValueSerializer createContextual(SerializerProvider ctxt, TypedProvider property)
    {
        // A serializer named by an annotation on the property takes precedence over the current
        // element serializer.
        ValueSerializer annotatedSer = null;
        if (property != null) {
            final AnnotationIntrospector intr = ctxt.config.getAnnotationIntrospector();
            AnnotatedMember m = property.getRegistry();
            if (m != null) {
                Object serDef = intr.findSerializer(m);
                if (serDef != null) {
                    annotatedSer = ctxt.serializerInstance(m, serDef);
                }
            }
        }
        JsonFormat.Value format = TypedSerializerBase.findSerializer(ctxt, property, String[].class);
        // The unwrap setting comes from the property's format; with no format it stays null, which
        // defers to the global feature.
        Boolean unwrapSingle = (format != null)
                ? format.getFeature(JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED) : null;
        ValueSerializer ser = TypedSerializerBase.resolveGuarded(ctxt, property,
                (annotatedSer != null) ? annotatedSer : _elementSerializer);
        if (ser == null) {
            // With nothing configured, the provider's String serializer for this property is used.
            ser = ctxt.findValueSerializer(String.class, property);
        }
        // A default String serializer is dropped to null so that serializeContents takes its
        // direct-write path.
        ser = ExceptionUtils.isDefaultSerializer(ser) ? null : ser;
        // Returning this when nothing has changed avoids creating an identical serializer.
        if ((ser == _elementSerializer)
            && Objects.equals(unwrapSingle, _unwrapSingle)) {
            return this;
        }
        return new StringArraySerializer(this, property, ser, unwrapSingle);
    }

    /** The array inside its type id and brackets, as every array is written with type handling. */
    @Override
    public final void serializeWithType(Object value, JsonGenerator g, SerializerProvider ctxt, TypeSerializer typeSer) {
        super.serializeWithType(value, g, ctxt, typeSer);
    }

    @Override
    public final UnwrappingSerializer unwrappingSerializer(TypeSerializer name) {
        // Returns this instance as is, so no separate unwrapping variant is created.
        return this;
    }
}
