package unnamed;

/**
 * Writes JSON content token by token. Subclasses write to a concrete target (text, a token
 * buffer); serializers call the methods below in document order.
 *
 * <p>Several methods have a short name used by the serializers next to the descriptive one:
 * F is writeFieldName, m0 writeString, L writeNull, h0 writeStartArray, A writeEndArray, k0
 * writeStartObject, C writeEndObject and f setCurrentValue.
 */
public abstract class JsonGenerator {

    /** The value being written, so custom serializers and filters can see it. */
    public Object currentValue;

    public abstract void writeFieldName(String name);

    public abstract void writeString(String text);

    public abstract void writeNull();

    public abstract void writeNumber(int value);

    public abstract void writeNumber(long value);

    public abstract void writeNumber(double value);

    public abstract void writeNumber(float value);

    /** Starts an array for the given Java value (a collection or Java array), which becomes the current value. */
    public abstract void writeStartArray(Object forValue);

    public abstract void writeEndArray();

    /** Starts an object for the given Java value, which becomes the current value. */
    public abstract void writeStartObject(Object forValue);

    public abstract void writeEndObject();

    public void setCurrentValue(Object value) {
        this.currentValue = value;
    }

    public final void F(String name) {
        writeFieldName(name);
    }

    public final void m0(String text) {
        writeString(text);
    }

    public final void L() {
        writeNull();
    }

    public final void h0(Object forValue) {
        writeStartArray(forValue);
    }

    public final void A() {
        writeEndArray();
    }

    public final void k0(Object forValue) {
        writeStartObject(forValue);
    }

    public final void C() {
        writeEndObject();
    }

    public final void f(Object value) {
        setCurrentValue(value);
    }

    /**
     * Checks that the first {@code length} elements of an array of {@code arrayLength} elements
     * exist before any of them is written.
     */
    public static void verifyOffsets(int arrayLength, int length) {
        if (length < 0 || length > arrayLength) {
            throw new IllegalArgumentException(String.format(
                    "invalid argument(s) (offset=0, length=%d) for input array of %d element", length, arrayLength));
        }
    }

    public static void checkArrayLength(int arrayLength, int length) {
        verifyOffsets(arrayLength, length);
    }
}
