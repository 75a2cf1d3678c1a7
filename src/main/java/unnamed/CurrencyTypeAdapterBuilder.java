/*
 * Reads and writes a java.util.Currency as its code string in the JSON stream.
 */
package unnamed;

import java.util.Currency;

/**
 * A Currency as its ISO 4217 code.
 */
public final class CurrencyTypeAdapterBuilder extends TypeAdapter {
    @Override
    public Object read(JsonStreamReader in) {
        String code = in.nextString();
        // Currency.getInstance throws IllegalArgumentException for an unknown code; it is rethrown
        // with the reader's path.
        try {
            return Currency.getInstance(code);
        } catch (IllegalArgumentException e) {
            throw new JsonShapeException("Failed parsing '" + code + "' as Currency; at path " + in.getPath(), e);
        }
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        out.value(((Currency) value).getCurrencyCode());
    }
}
