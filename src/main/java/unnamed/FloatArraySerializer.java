/*
 * Writes float arrays as JSON numbers within a Jackson-style serializer framework. A property
 * whose format shape is BINARY gets a separate binary serializer instead. Otherwise a one-element
 * array can be written as a bare number when unwrapping is enabled, and any other array as a
 * bracketed list.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;

public final class FloatArraySerializer extends ArrayValueSerializer {

    public static final FloatArraySerializer INSTANCE;

    static {
        TypeFactory.defaultInstance().constructType(float.class);
        INSTANCE = new FloatArraySerializer();
    }

    public FloatArraySerializer() {
        super(float[].class);
    }

    public FloatArraySerializer(ArraySerializerBase base, TypedProvider property, Boolean unwrapSingle) {
        super(base, property, unwrapSingle);
    }

    @Override
    public final ValueSerializer createContextual(SerializerProvider provider, TypedProvider property) {
        // Looks up the property's format for float[]; a missing format keeps the default path.
        JsonFormat.Value format = TypedSerializerBase.findSerializer(provider, property, handledType());

        return format != null && format.getShape() == JsonFormat.Shape.BINARY ? BinaryFloatSerializer.INSTANCE : super.createContextual(provider, property);
    }

    @Override
    public final boolean isEmpty(SerializerProvider provider, Object value) {
        return ((float[]) value).length == 0;
    }

    @Override
    public final void serialize(Object value, JsonGenerator gen, SerializerProvider provider) {
        float[] values = (float[]) value;
        int length = values.length;
        int i = 0;
        // With unwrapping, {1.5f} is written as 1.5 rather than [1.5].
        if (length == 1 && shouldUnwrapSingle(provider)) {
            for (; i < values.length; i++) {
                gen.writeNumber(values[i]);
            }
            return;
        }
        // The array is passed as the current value of the JSON array being opened.
        gen.writeStartArray(values);
        for (; i < values.length; i++) {
            gen.writeNumber(values[i]);
        }
        gen.writeEndArray();
    }

    @Override
    public final ValueSerializer withResolved(TypedProvider property, Boolean unwrapSingle) {
        return new FloatArraySerializer(this, property, unwrapSingle);
    }

    @Override
    public final void serializeContents(Object value, JsonGenerator gen, SerializerProvider provider) {
        // Writes only the numbers; the caller supplies the surrounding array markers.
        float[] values = (float[]) value;
        for (float number : values) {
            gen.writeNumber(number);
        }
    }
}
