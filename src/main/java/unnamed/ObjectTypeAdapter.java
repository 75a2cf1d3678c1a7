/*
 * Converts between a JSON token stream and plain Java values. read walks the reader recursively,
 * building a list or map whenever it meets an array or object, and write walks a Java value
 * recursively, choosing its JSON form by runtime type; each nesting level is one more recursive
 * call.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Any JSON value as plain Java values: objects become maps in member order, arrays lists, numbers
 * Double, and strings, booleans and null themselves. Writing takes those kinds back, plus
 * collections, arrays and JSON tree values.
 */
public final class ObjectTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonStreamReader in) {
        // peek picks the branch, and each branch consumes exactly one complete value, which keeps
        // the container loops below aligned with the stream.
        switch (in.peek()) {
            case JsonStreamReader.BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    // The recursive call consumes one whole element of any kind; the loop ends
                    // when hasNext sees the closing bracket.
                    list.add(read(in));
                }
                in.endArray();
                return list;
            }
            case JsonStreamReader.BEGIN_OBJECT: {
                Map<String, Object> map = new LinkedHashMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    // A repeated name replaces the value but keeps its first position, e.g.
                    // {"a":1,"b":2,"a":3} reads as {a=3.0, b=2.0}.
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            }
            case JsonStreamReader.STRING:
                return in.nextString();
            case JsonStreamReader.NUMBER:
                // Every number is read as a double, so 3 becomes 3.0 and integers above 2^53 lose
                // precision.
                return in.nextDouble();
            case JsonStreamReader.BOOLEAN:
                return in.nextBoolean();
            case JsonStreamReader.NULL:
                in.nextNull();
                return null;
            default:
                throw new IllegalStateException("Unexpected token " + JsonStreamReader.tokenName(in.peek()) + "; at path " + in.getPath());
        }
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        // The checks run in order and the first match wins; a Character is written as one-letter
        // text.
        if (value == null) {
            out.nullValue();
        } else if (value instanceof String || value instanceof Character) {
            out.value(value.toString());
        } else if (value instanceof Number) {
            out.value((Number) value);
        } else if (value instanceof Boolean) {
            out.value((Boolean) value);
        } else if (value instanceof JsonValue) {
            try {
                TypeAdapters.write(out, (JsonValue) value);
            } catch (IOException e) {
                // write declares no checked exception, so an IOException from the tree writer is
                // wrapped.
                throw new java.io.UncheckedIOException(e);
            }
        } else if (value instanceof Map) {
            out.beginObject();
            for (Object entry : ((Map) value).entrySet()) {
                Map.Entry member = (Map.Entry) entry;
                // Keys go through String.valueOf, so an Integer key 1 is written as "1" and a null
                // key as "null".
                out.name(String.valueOf(member.getKey()));
                write(out, member.getValue());
            }
            out.endObject();
        } else if (value instanceof Iterable) {
            out.beginArray();
            for (Object element : (Iterable) value) {
                write(out, element);
            }
            out.endArray();
        } else if (value.getClass().isArray()) {
            out.beginArray();
            for (int i = 0, length = Array.getLength(value); i < length; i++) {
                write(out, Array.get(value, i));
            }
            out.endArray();
        } else {
            throw new IllegalArgumentException("No JSON form for " + value.getClass().getName());
        }
    }
}
