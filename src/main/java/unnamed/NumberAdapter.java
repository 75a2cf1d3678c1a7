/*
 * Reads a JSON number token as a LazilyParsedNumber, or returns null for a null token. Writes a
 * Number, or a JSON null.
 */
package unnamed;

import com.google.gson.internal.LazilyParsedNumber;

/**
 * An adapter for {@link Number} values.
 */
public class NumberAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonStreamReader reader) {
        // Token 9 marks a null value.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        // LazilyParsedNumber keeps the raw string and converts it only when a numeric value is
        // requested.
        return new LazilyParsedNumber(reader.nextString());
    }

    @Override
    public final void write(JsonStreamWriter writer, Object o) {
        Number number = (Number) o;
        if (number == null) {
            writer.nullValue();
            return;
        }
        writer.value(number);
    }

}
