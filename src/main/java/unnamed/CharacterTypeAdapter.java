/*
 * Reads and writes a Character as a one-character JSON string, with JSON null giving a null
 * Character and a null Character written as null.
 */
package unnamed;

/**
 * A Character as a one-character string.
 */
public final class CharacterTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonStreamReader in) {
        if (in.peek() == JsonStreamReader.NULL) {
            in.nextNull();
            return null;
        }
        String str = in.nextString();
        // A string of any other length, such as "" or "ab", fails with its path instead of being
        // cut to one character.
        if (str.length() != 1) {
            throw new JsonShapeException("Expecting character, got: " + str + "; at " + in.getPath());
        }
        return str.charAt(0);
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        out.value(value == null ? null : String.valueOf(value));
    }
}
