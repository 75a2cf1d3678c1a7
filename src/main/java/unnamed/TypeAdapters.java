/*
 * Converts between a JSON token stream and a tree of JsonValue objects. read pulls one value at a
 * time through readScalarOrOpen, which either returns a finished scalar or opens a container that
 * the read loop then fills. write walks the tree recursively and emits the matching tokens.
 */
package unnamed;

import com.google.gson.internal.LazilyParsedNumber;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

/**
 * Reads and writes the JSON tree (JsonValue and its kinds). Nesting is handled with an explicit
 * stack, so deeply nested input cannot exhaust the thread's stack.
 */
public final class TypeAdapters {
    private TypeAdapters() {
    }

    /**
     * Reads one complete value. Numbers keep their text.
     */
    public static JsonValue read(JsonStreamReader in) {
        // Holds the containers above current; a parent is pushed only when one of its children
        // opens a container.
        Deque<JsonValue> open = new ArrayDeque<>();
        JsonValue current = readScalarOrOpen(in);
        // A scalar at the top level is the whole value, so there is no container to fill.
        if (!(current instanceof JsonObject) && !(current instanceof ValueList)) {
            return current;
        }
        while (true) {
            while (in.hasNext()) {
                // Only object members carry a name, so for a list the name stays null and is never
                // used.
                String name = current instanceof JsonObject ? in.nextName() : null;
                JsonValue value = readScalarOrOpen(in);
                if (current instanceof JsonObject) {
                    ((JsonObject) current).put(name, value);
                } else {
                    ((ValueList) current).addValue(value);
                }
                // The child is already attached to its parent, so descending only changes which
                // container gets filled next. For {"a":[1]}: the list is put under "a", the object
                // is pushed, the list takes 1, endArray is read, the object is popped, and
                // endObject with an empty stack returns the object.
                if (value instanceof JsonObject || value instanceof ValueList) {
                    open.push(current);
                    current = value;
                }
            }
            // hasNext is false, so the current container has no more members and its closing token
            // is consumed.
            if (current instanceof JsonObject) {
                in.endObject();
            } else {
                in.endArray();
            }
            // An empty stack means the container just closed was the root.
            if (open.isEmpty()) {
                return current;
            }
            current = open.pop();
        }
    }

    private static JsonValue readScalarOrOpen(JsonStreamReader in) {
        int token = in.peek();
        switch (token) {
            case JsonStreamReader.BEGIN_ARRAY:
                in.beginArray();
                return new ValueList();
            case JsonStreamReader.BEGIN_OBJECT:
                in.beginObject();
                return new JsonObject();
            case JsonStreamReader.STRING:
                return new JsonPrimitive(in.nextString());
            case JsonStreamReader.NUMBER:
                // The digits are kept as read, so "1.50" is written back as 1.50.
                return new JsonPrimitive(new LazilyParsedNumber(in.nextString()));
            case JsonStreamReader.BOOLEAN:
                return new JsonPrimitive(in.nextBoolean());
            case JsonStreamReader.NULL:
                in.nextNull();
                return JsonNull.INSTANCE;
            default:
                // Reached for tokens such as NAME or END_ARRAY where a value was expected.
                throw new IllegalStateException("Unexpected token: " + JsonStreamReader.tokenName(token) + "; at path " + in.getPath());
        }
    }

    /**
     * Writes the value and everything in it. A null reference is written as JSON null.
     */
    public static void write(JsonStreamWriter out, JsonValue value) throws IOException {
        if (value == null || value instanceof JsonNull) {
            out.nullValue();
        } else if (value instanceof JsonPrimitive) {
            JsonPrimitive primitive = (JsonPrimitive) value;
            // Numbers are checked first, then booleans; any other primitive is written as a
            // string.
            if (primitive.isNumber()) {
                out.value(primitive.asNumber());
            } else if (primitive.isBoolean()) {
                out.value(primitive.asBoolean());
            } else {
                out.value(primitive.asString());
            }
        } else if (value instanceof ValueList) {
            out.beginArray();
            for (Object element : ((ValueList) value).elements) {
                write(out, (JsonValue) element);
            }
            out.endArray();
        } else if (value instanceof JsonObject) {
            out.beginObject();
            for (Object entry : ((JsonObject) value).members.entrySet()) {
                Map.Entry member = (Map.Entry) entry;
                out.name((String) member.getKey());
                write(out, (JsonValue) member.getValue());
            }
            out.endObject();
        } else {
            // Reached for a JsonValue of any kind not handled above.
            throw new IllegalArgumentException("Couldn't write " + value.getClass());
        }
    }
}
