/*
 * Maps JSON values to BigDecimal and back; a null token is consumed and read as null, and any
 * other token is parsed from its text.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * A BigDecimal, read from a number or a string without going through double.
 */
public final class BigDecimalTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonStreamReader in) {
        if (in.peek() == JsonStreamReader.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            // Text that BigDecimal rejects, such as "abc", becomes a JsonShapeException that
            // carries the reader's path and keeps the parse error as its cause.
            throw new JsonShapeException("Failed parsing '" + s + "' as BigDecimal; at path " + in.getPath(), e);
        }
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        out.value((BigDecimal) value);
    }
}
