/*
 * Maps JSON strings to UUID and back, with JSON null and a null UUID passing through as null. Text
 * that UUID.fromString rejects becomes a JsonShapeException naming the input and the path, with
 * the original error kept as the cause.
 */
package unnamed;

import java.util.UUID;

public class UuidTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonStreamReader in) {
        // Token 9 yields null after in.nextNull(); any other token is read as a string.
        if (in.peek() == 9) {
            in.nextNull();
            return null;
        }
        String input = in.nextString();
        try {
            return UUID.fromString(input);
        } catch (IllegalArgumentException e) {
            throw new JsonShapeException("Failed parsing '" + input + "' as UUID; at path " + in.getPath(), e);
        }
    }

    @Override
    public final void write(JsonStreamWriter out, Object value) {
        UUID uuid = (UUID) value;
        out.value(uuid == null ? null : uuid.toString());
    }
}
