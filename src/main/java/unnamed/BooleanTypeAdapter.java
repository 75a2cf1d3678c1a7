/*
 * Reads a JSON value as a Boolean, returning null for a null token, and writes a Boolean back as
 * its text.
 */
package unnamed;

public class BooleanTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonStreamReader jsonReader) {
        // token 9 is a JSON null
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        if (jsonReader.peek() == JsonStreamReader.BOOLEAN) {
            return Boolean.valueOf(jsonReader.nextBoolean());
        }
        // Any other token is read as text; Boolean.valueOf gives true only for "true" in any case,
        // so "yes" or "1" become false.
        return Boolean.valueOf(jsonReader.nextString());
    }

    @Override
    public final void write(JsonStreamWriter jsonWriter, Object obj) {
        Boolean bool = (Boolean) obj;
        jsonWriter.value(bool == null ? "null" : bool.toString());
    }
}
