/*
 * Serializes double[] values for a Jackson-style generator. The output is a JSON array, a bare
 * number when a single element may be unwrapped, or goes through a binary serializer when the
 * property's format asks for BINARY shape. createContextual chooses the binary path, withResolved
 * builds a copy carrying a property and unwrap setting, and INSTANCE is the shared default.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;

public final class DoubleArraySerializer extends ArraySerializerBase {
    /**
     * Shared instance built in the static block, created with no property or unwrap setting.
     */
    public static final DoubleArraySerializer INSTANCE;

    static {
        TypeFactory.defaultInstance().constructType(double.class);
        INSTANCE = new DoubleArraySerializer();
    }

    public DoubleArraySerializer() {
        super(double[].class);
    }

    public DoubleArraySerializer(ArraySerializerBase base, TypedProvider beanProperty, Boolean unwrapSingle) {
        super(base, beanProperty, unwrapSingle);
    }

    @Override
    public final ValueSerializer withResolved(TypedProvider beanProperty, Boolean unwrapSingle) {
        // Returns a new serializer, leaving this one as it is.
        return new DoubleArraySerializer(this, beanProperty, unwrapSingle);
    }

    @Override
    public final void serialize(Object value, JsonGenerator generator, SerializerProvider provider) {
        // Writes only the elements, with no array start or end markers.
        double[] values = (double[])value;
        for(int i = 0; i < values.length; i = i + 1) {
            generator.writeNumber(values[i]);
        }
    }

    @Override
    public final boolean isEmpty(SerializerProvider provider, Object value) {
        // An array of length zero counts as empty.
        return ((double[])value).length == 0;
    }

    @Override
    public final ValueSerializer createContextual(SerializerProvider provider, TypedProvider beanProperty) {
        JsonFormat.Value format = TypedSerializerBase.findSerializer(provider, beanProperty, this.type);
        // A BINARY shape on the property swaps in the binary double serializer; any other or
        // missing format keeps the default handling.
        if(format != null && format.getShape() == JsonFormat.Shape.BINARY) {
            return BinaryFloatSerializer.DOUBLE_INSTANCE;
        }
        return super.createContextual(provider, beanProperty);
    }

    @Override
    public final void serializeContents(Object value, JsonGenerator generator, SerializerProvider provider) {
        int i = 0;
        double[] values = (double[])value;
        int count = values.length;
        // a single element may be written without the surrounding array
        if(count == 1 && this.shouldUnwrapSingle(provider)) {
            for(int length = values.length; i < length; i = i + 1) {
                generator.writeNumber(values[i]);
            }
        }
        else {
            int length = values.length;
            JsonGenerator.verifyOffsets(values.length, length);
            generator.writeStartArray(values);
            while(i < length) {
                generator.writeNumber(values[i]);
                ++i;
            }

            generator.writeEndArray();
        }
    }

    @Override
    public final UnwrappingSerializer unwrappingSerializer(TypeSerializer typeSerializer) {
        // The serializer itself is returned, so requesting unwrapping does not change its output.
        return this;
    }
}
