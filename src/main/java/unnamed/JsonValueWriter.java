/*
 * Writes Java objects as JSON text through Android's JsonWriter, acting both as the object context
 * that field encoders call back into and as a value context. writeValue picks a form by runtime
 * type: JSON null, numbers, Base64 strings for byte arrays, arrays for other arrays and
 * collections, objects for maps, then encoders looked up by exact class, enum names, and finally
 * the fallback encoder. Registered object encoders receive this writer back, so their field calls
 * land inside the braces writeValue opened around them.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final Map serializersByClass;
    public final Map typedSerializers;
    public final ProtobufEncoder beanSerializer;
    public final JsonWriter writer;
    public final boolean skipNulls;
    public final boolean open;

    public JsonValueWriter(BufferedWriter writer, HashMap serializersByClass, HashMap typedSerializers, FallbackObjectEncoder beanSerializer, boolean skipNulls) {
        this.open = true;
        this.writer = new JsonWriter(writer);
        this.serializersByClass = serializersByClass;
        this.typedSerializers = typedSerializers;
        this.beanSerializer = beanSerializer;
        this.skipNulls = skipNulls;
    }

    @Override
    public final ObjectEncoderContext addObjectField(FieldDescriptor fieldDescriptor, Object value) throws IOException {
        // Object field values go through writeField, so skipNulls applies to them; addIntField and
        // addLongField write the name and number directly with no null handling.
        writeField(value, fieldDescriptor.name);
        return this;
    }

    @Override
    public final ObjectEncoderContext addIntField(FieldDescriptor fieldDescriptor, int i) throws IOException {
        String name = fieldDescriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(i);
        return this;
    }

    @Override
    public final ObjectEncoderContext addLongField(FieldDescriptor fieldDescriptor, long value) throws IOException {
        String name = fieldDescriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext addBooleanValue(boolean value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext addStringValue(String value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    public final JsonValueWriter writeValue(Object value) throws IOException {
        String base64Encode;
        JsonWriter jsonWriter = this.writer;
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value.getClass().isArray()) {
            // A byte array becomes one Base64 string rather than a JSON array; flag 2 is
            // Base64.NO_WRAP, so the text has no line breaks.
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                checkOpen();
                base64Encode = Base64.encodeToString(bytes, 2);
                jsonWriter.value(base64Encode);
                return this;
            }
            jsonWriter.beginArray();
            if (value instanceof int[]) {
                for (int intValue : (int[]) value) {
                    jsonWriter.value(intValue);
                }
            } else if (value instanceof long[]) {
                for (long longValue : (long[]) value) {
                    checkOpen();
                    jsonWriter.value(longValue);
                }
            } else if (value instanceof double[]) {
                for (double doubleValue : (double[]) value) {
                    jsonWriter.value(doubleValue);
                }
            } else if (value instanceof boolean[]) {
                for (boolean boolValue : (boolean[]) value) {
                    jsonWriter.value(boolValue);
                }
            } else if (value instanceof Number[]) {
                for (Object number : (Number[]) value) {
                    writeValue(number);
                }
            } else {
                // Boxed number arrays and any other object array recurse per element, so elements
                // can be nested arrays, maps or encoded objects, and null elements become JSON
                // null.
                for (Object element : (Object[]) value) {
                    writeValue(element);
                }
            }
            jsonWriter.endArray();
        } else if (value instanceof Collection) {
            jsonWriter.beginArray();
            for (Object item : (Collection) value) {
                writeValue(item);
            }
            jsonWriter.endArray();
        } else if (value instanceof Map) {
            jsonWriter.beginObject();
            // Keys must be Strings: a key of another type, such as an Integer, fails the cast and
            // is rethrown as EncodingException naming the key and its class. Values go through
            // writeField, so skipNulls also drops null map entries.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                Object key = entry.getKey();
                try {
                    writeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
        } else {
            // Encoders are looked up by exact runtime class, so a subclass of a registered type
            // does not match and falls through to the later branches. Object encoders get
            // surrounding braces here, while typed value encoders write a bare value themselves.
            ProtobufEncoder objectEncoder = (ProtobufEncoder) this.serializersByClass.get(value.getClass());
            if (objectEncoder != null) {
                jsonWriter.beginObject();
                objectEncoder.encode(value, this);
                jsonWriter.endObject();
            } else {
                TypedValueEncoder typedValueEncoder = (TypedValueEncoder) this.typedSerializers.get(value.getClass());
                if (typedValueEncoder != null) {
                    typedValueEncoder.encode(value, this);
                } else if (value instanceof Enum) {
                    String name = ((Enum) value).name();
                    checkOpen();
                    jsonWriter.value(name);
                } else {
                    // Anything unmatched is written as a JSON object by the fallback encoder.
                    jsonWriter.beginObject();
                    this.beanSerializer.encode(value, this);
                    jsonWriter.endObject();
                }
            }
        }
        return this;
    }

    public final JsonValueWriter writeField(Object value, String name) throws IOException {
        boolean skip = this.skipNulls;
        JsonWriter jsonWriter = this.writer;
        // With skipNulls off, a null value yields the name followed by JSON null; with it on, a
        // null value writes nothing at all, not even the name, so no name is ever left without a
        // value.
        if (!skip) {
            checkOpen();
            jsonWriter.name(name);
            if (value == null) {
                jsonWriter.nullValue();
                return this;
            }
            writeValue(value);
        } else if (value != null) {
            checkOpen();
            jsonWriter.name(name);
            writeValue(value);
        }
        return this;
    }

    public final void checkOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
