package unnamed;

import com.fasterxml.jackson.core.Base64Variants;

import java.nio.ByteBuffer;

/**
 * Writes a float[] or double[] as binary data: the big-endian IEEE 754 bytes of its elements in
 * base64, as a property with the BINARY format shape asks for.
 */
public final class BinaryFloatSerializer extends TypedSerializerBase {
    public static final BinaryFloatSerializer INSTANCE = new BinaryFloatSerializer(float[].class);
    public static final BinaryFloatSerializer DOUBLE_INSTANCE = new BinaryFloatSerializer(double[].class);

    public BinaryFloatSerializer(Class type) {
        super(type);
    }

    @Override
    public boolean isEmpty(SerializerProvider provider, Object value) {
        return value instanceof float[] ? ((float[]) value).length == 0 : ((double[]) value).length == 0;
    }

    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider provider) {
        ByteBuffer bytes;
        if (value instanceof float[]) {
            float[] values = (float[]) value;
            bytes = ByteBuffer.allocate(values.length * 4);
            bytes.asFloatBuffer().put(values);
        } else {
            double[] values = (double[]) value;
            bytes = ByteBuffer.allocate(values.length * 8);
            bytes.asDoubleBuffer().put(values);
        }
        gen.writeString(Base64Variants.MIME_NO_LINEFEEDS.encode(bytes.array()));
    }
}
