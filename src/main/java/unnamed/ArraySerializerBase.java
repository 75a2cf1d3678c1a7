package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Objects;

/**
 * Base of the Java array serializers. A one-element array may be written as its only element
 * (without brackets), as set on the property or, when the property says nothing, by the
 * WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED feature.
 */
public abstract class ArraySerializerBase<T> extends UnwrappingSerializer implements ContextualResolver {
    public final TypedProvider property;
    /** Unwrapping of one-element arrays set on the property; null when it sets none. */
    public final Boolean _unwrapSingle;

    public ArraySerializerBase(Class type) {
        super(type);
        this.property = null;
        this._unwrapSingle = null;
    }

    public ArraySerializerBase(ArraySerializerBase src, TypedProvider property, Boolean unwrapSingle) {
        super(src);
        this.property = property;
        this._unwrapSingle = unwrapSingle;
    }

    /** A copy for the given property and unwrapping setting. */
    public abstract ValueSerializer withResolved(TypedProvider property, Boolean unwrapSingle);

    /** Writes the elements only; the caller writes the array's start and end. */
    public abstract void serializeContents(T value, JsonGenerator g, SerializerProvider provider);

    /** Takes the unwrapping setting from the property's format; returns this when it is unchanged. */
    @Override
    public ValueSerializer createContextual(SerializerProvider provider, TypedProvider property) {
        if (property != null) {
            JsonFormat.Value format = findSerializer(provider, property, handledType());
            if (format != null) {
                Boolean unwrapSingle = format.getFeature(JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
                if (!Objects.equals(unwrapSingle, _unwrapSingle)) {
                    return withResolved(property, unwrapSingle);
                }
            }
        }
        return this;
    }

    /** The array with its type id around it; elements are never unwrapped here. */
    @Override
    @SuppressWarnings("unchecked")
    public void serializeWithType(Object value, JsonGenerator g, SerializerProvider provider, TypeSerializer typeSer) {
        ParseContext typeId = typeSer.e(g, typeSer.d(JacksonToken.START_ARRAY, value));
        g.setCurrentValue(value);
        serializeContents((T) value, g, provider);
        typeSer.f(g, typeId);
    }

    public final boolean shouldUnwrapSingle(SerializerProvider provider) {
        if (_unwrapSingle == null) {
            return provider.config.isEnabled(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
        }
        return _unwrapSingle;
    }
}
