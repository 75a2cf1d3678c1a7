package unnamed;

/**
 * Writes a value's properties into the object being written around it, instead of as a nested
 * object: the value's own start and end markers are dropped and its top-level property names go
 * through the name transformer (for example to add a prefix).
 */
public class UnwrappingMarker extends ValueSerializer {
    public final ValueSerializer source;
    public final NameTransformer nameTransformer;

    public UnwrappingMarker(ValueSerializer source, NameTransformer nameTransformer) {
        this.source = source;
        this.nameTransformer = nameTransformer;
    }

    @Override
    public Class handledType() {
        return source.handledType();
    }

    @Override
    public void serialize(Object value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) {
        source.serialize(value, new UnwrappingGenerator(jsonGenerator, nameTransformer), serializerProvider);
    }

    /**
     * Passes everything to the target generator except the outermost object's start and end,
     * and renames the field names written directly inside it.
     */
    public static final class UnwrappingGenerator extends JsonGenerator {
        public final JsonGenerator target;
        public final NameTransformer nameTransformer;
        /** Open objects and arrays of the value; 1 is inside the dropped outermost object. */
        public int depth;

        public UnwrappingGenerator(JsonGenerator target, NameTransformer nameTransformer) {
            this.target = target;
            this.nameTransformer = nameTransformer;
        }

        @Override
        public void writeFieldName(String name) {
            target.writeFieldName(depth == 1 ? nameTransformer.a(name) : name);
        }

        @Override
        public void writeString(String text) {
            target.writeString(text);
        }

        @Override
        public void writeNull() {
            target.writeNull();
        }

        @Override
        public void writeBoolean(boolean value) {
            target.writeBoolean(value);
        }

        @Override
        public void writeNumber(int value) {
            target.writeNumber(value);
        }

        @Override
        public void writeNumber(long value) {
            target.writeNumber(value);
        }

        @Override
        public void writeNumber(double value) {
            target.writeNumber(value);
        }

        @Override
        public void writeNumber(float value) {
            target.writeNumber(value);
        }

        @Override
        public void writeStartArray(Object forValue) {
            ++depth;
            target.writeStartArray(forValue);
        }

        @Override
        public void writeEndArray() {
            --depth;
            target.writeEndArray();
        }

        @Override
        public void writeStartObject(Object forValue) {
            if (depth++ > 0) {
                target.writeStartObject(forValue);
            }
        }

        @Override
        public void writeEndObject() {
            if (--depth > 0) {
                target.writeEndObject();
            }
        }

        @Override
        public WriteContext n() {
            return target.n();
        }

        @Override
        public void setCurrentValue(Object value) {
            super.setCurrentValue(value);
            target.setCurrentValue(value);
        }
    }
}
