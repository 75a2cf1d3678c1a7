/*
 * Base of a JSON value tree. The typed accessors throw unless a subclass overrides them, and the
 * as-Json casts check the runtime type. toString serializes the value through TypeAdapters into a
 * string.
 */
package unnamed;

import java.io.IOException;

public abstract class JsonValue {
    /**
     * Each scalar accessor fails with UnsupportedOperationException carrying the subclass name,
     * unless that subclass overrides it.
     */
    public boolean asBoolean() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public double asDouble() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int asInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public long asLong() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String asString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public final JsonObject asJsonObject() {
        if (this instanceof JsonObject) {
            return (JsonObject) this;
        }
        // The message embeds toString, so the whole value is serialized into it.
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    public final ValueList asJsonArray() {
        if (this instanceof ValueList) {
            return (ValueList) this;
        }
        throw new IllegalStateException("Not a JSON Array: " + this);
    }

    public final JsonPrimitive asJsonPrimitive() {
        if (this instanceof JsonPrimitive) {
            return (JsonPrimitive) this;
        }
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    @Override
    public final String toString() {
        // Output goes to memory through StringBuilderWriter, which never throws by itself, so an
        // IOException here is treated as impossible.
        try {
            StringBuilder sb = new StringBuilder();
            JsonStreamWriter jsonWriter2 = new JsonStreamWriter(new StringBuilderWriter(sb));
            jsonWriter2.lenientMode = 1;
            TypeAdapters.write(jsonWriter2, this);
            return sb.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
