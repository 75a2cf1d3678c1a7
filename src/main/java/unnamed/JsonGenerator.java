package unnamed;

/**
 * Writes JSON content token by token. Subclasses write to a concrete target (text, a token
 * buffer); serializers call the methods below in document order.
 */
public abstract class JsonGenerator {

    /** The value being written, so custom serializers and filters can see it. */
    public Object currentValue;

    public abstract void writeFieldName(String name);

    public abstract void writeString(String text);

    public abstract void writeNull();

    public abstract void writeBoolean(boolean value);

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

    /** The container being written into; subclasses keep it as they open and close containers. */
    public abstract WriteContext n();

    /** Whether the format has its own type ids; JSON has none, so ids are written as JSON. */
    public boolean canWriteTypeId() {
        return false;
    }

    /**
     * Opens a value with its type id as the inclusion asks: an id property inside the object, a
     * wrapper object keyed by the id, or a wrapper array starting with the id. Values that are not
     * objects cannot hold an id property, so they get the wrapper array instead.
     */
    public ParseContext writeTypePrefix(ParseContext typeId) {
        Object id = typeId.id;
        String idText = (id instanceof String) ? (String) id : String.valueOf(id);
        JacksonToken valueShape = typeId.valueShape;
        typeId.wrapperWritten = true;
        com.fasterxml.jackson.core.type.WritableTypeId.Inclusion include = typeId.include;
        if (valueShape != JacksonToken.START_OBJECT && include.requiresObjectContext()) {
            typeId.include = include = com.fasterxml.jackson.core.type.WritableTypeId.Inclusion.WRAPPER_ARRAY;
        }
        switch (include) {
            case PARENT_PROPERTY:
            case PAYLOAD_PROPERTY:
                break;
            case METADATA_PROPERTY:
                writeStartObject(typeId.value);
                writeFieldName(typeId.asProperty);
                writeString(idText);
                return typeId;
            case WRAPPER_OBJECT:
                writeStartObject(null);
                writeFieldName(idText);
                break;
            default:
                writeStartArray(null);
                writeString(idText);
                break;
        }
        if (valueShape == JacksonToken.START_OBJECT) {
            writeStartObject(typeId.value);
        } else if (valueShape == JacksonToken.START_ARRAY) {
            writeStartArray(typeId.value);
        }
        return typeId;
    }

    /** Closes what writeTypePrefix opened; a parent-property id is written after the value. */
    public ParseContext writeTypeSuffix(ParseContext typeId) {
        JacksonToken valueShape = typeId.valueShape;
        if (valueShape == JacksonToken.START_OBJECT) {
            writeEndObject();
        } else if (valueShape == JacksonToken.START_ARRAY) {
            writeEndArray();
        }
        if (typeId.wrapperWritten) {
            switch (typeId.include) {
                case WRAPPER_ARRAY:
                    writeEndArray();
                    break;
                case PARENT_PROPERTY:
                    Object id = typeId.id;
                    writeFieldName(typeId.asProperty);
                    writeString((id instanceof String) ? (String) id : String.valueOf(id));
                    break;
                case METADATA_PROPERTY:
                case PAYLOAD_PROPERTY:
                    break;
                default:
                    writeEndObject();
                    break;
            }
        }
        return typeId;
    }

    public void setCurrentValue(Object value) {
        this.currentValue = value;
    }

    /** Writes a field name whose JSON form is prepared beforehand. */
    public final void writeFieldName(com.fasterxml.jackson.core.SerializableString name) {
        writeFieldName(name.getValue());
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
