package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A JSON tree value (JsonValue and its kinds), read and written as it stands.
 */
public class JsonValueAdapter extends TypeAdapter {
    public static final JsonValueAdapter INSTANCE = new JsonValueAdapter();

    @Override
    public Object read(JsonStreamReader in) {
        return TypeAdapters.read(in);
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        try {
            TypeAdapters.write(out, (JsonValue) value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
