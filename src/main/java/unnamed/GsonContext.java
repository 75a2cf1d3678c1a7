package unnamed;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

/**
 * Binds JSON text to Java objects and back. Plain classes, collections and maps are bound field by
 * field by Gson; the JSON tree types (JsonValue and its kinds) are read and written as trees, also
 * when they sit inside other objects.
 */
public final class GsonContext {
    public final Gson gson;

    public GsonContext() {
        this(FieldNamingPolicy.IDENTITY);
    }

    /** Field names in the JSON are derived from the Java field names by the given policy. */
    public GsonContext(FieldNamingPolicy namingPolicy) {
        this.gson = new GsonBuilder().setFieldNamingPolicy(namingPolicy).registerTypeAdapterFactory(TREE_FACTORY).create();
    }

    /**
     * Null text gives null; text that does not fit the type throws a JsonParseException.
     */
    public <T> T fromJson(String json, Type type) {
        return json == null ? null : this.gson.fromJson(json, type);
    }

    public <T> T fromJson(Class<T> type, String json) {
        return json == null ? null : this.gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return this.gson.toJson(value);
    }

    /**
     * Uses the given type rather than the value's class, so generic element types are kept.
     */
    public String toJson(Object value, Type type) {
        return this.gson.toJson(value, type);
    }

    /**
     * JSON has no NaN or infinities, so such a value cannot be written as a number.
     */
    public static void checkValid(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(value + " is not a valid double value as per JSON specification.");
        }
    }

    /** Reads and writes JsonValue and its kinds through the tree reader and writer. */
    private static final TypeAdapterFactory TREE_FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> com.google.gson.TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Class<? super T> rawType = typeToken.getRawType();
            if (!JsonValue.class.isAssignableFrom(rawType)) {
                return null;
            }
            com.google.gson.TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return new com.google.gson.TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else {
                        out.jsonValue(value.toString());
                    }
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement element = elements.read(in);
                    JsonStreamReader reader = new JsonStreamReader(new StringReader(element.toString()));
                    JsonValue value = TypeAdapters.read(reader);
                    if (!rawType.isInstance(value)) {
                        throw new JsonParseException("Expected a " + rawType.getSimpleName() + " but was "
                                + value.getClass().getSimpleName() + "; at path " + in.getPreviousPath());
                    }
                    return (T) value;
                }
            };
        }
    };
}
