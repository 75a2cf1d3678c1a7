/*
 * Base type for serializers: subclasses name their handled type and write a value, while the other
 * methods supply defaults that report no emptiness and no default typing, and withIgnored and
 * withNameTransformer return the same instance.
 */
package unnamed;

import java.util.Set;

public abstract class ValueSerializer {
    public ValueSerializer() {
    }

    public abstract Class handledType();

    public boolean isEmpty(SerializerProvider provider, Object value) {
        return false;
    }

    public boolean isUnwrappingSerializer() {
        return this instanceof UnwrappingMarker;
    }

    public abstract void serialize(Object value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider);

    public void serializeWithType(Object value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider, TypeSerializer typeSerializer) {
        // Falls back to the value's runtime class when no handled type is declared, so the report
        // names a class either way, alongside this serializer's class.
        Class handled = handledType();
        if (handled == null) {
            handled = value.getClass();
        }
        serializerProvider.reportBadDefinition(handled, ValueUtils.concatFive("Type id handling not implemented for type ", handled.getName(), " (by serializer of type ", getClass().getName(), ")"));
        throw null;
    }

    public ValueSerializer withIgnored(Set set) {
        return this;
    }

    public ValueSerializer withNameTransformer(NameTransformer nameTransformer) {
        return this;
    }

    public boolean usesDefaultTyping() {
        return false;
    }

    /**
     * The argument is ignored.
     */
    public ValueSerializer(int kind) {
        this();
    }
}
