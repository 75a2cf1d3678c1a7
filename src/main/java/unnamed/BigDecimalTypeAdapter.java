package unnamed;

import java.math.BigDecimal;

/**
 * A BigDecimal, read from a number or a string without going through double.
 */
public final class BigDecimalTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader2 in) {
        if (in.peek() == JsonReader2.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            throw new oo2("Failed parsing '" + s + "' as BigDecimal; at path " + in.getPath(), e);
        }
    }

    @Override
    public void write(JsonWriter2 out, Object value) {
        out.value((BigDecimal) value);
    }
}
