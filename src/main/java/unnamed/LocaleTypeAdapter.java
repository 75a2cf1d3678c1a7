/*
 * Converts a Locale to and from a JSON string: read splits the text on underscores into language,
 * country and variant, while write emits the value's toString form, or JSON null for a null value.
 */
package unnamed;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * A Locale as its toString form, language_COUNTRY_variant.
 */
public final class LocaleTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonStreamReader in) {
        if (in.peek() == JsonStreamReader.NULL) {
            // The null token is consumed so the reader moves past it.
            in.nextNull();
            return null;
        }
        StringTokenizer tokenizer = new StringTokenizer(in.nextString(), "_");
        String language = tokenizer.hasMoreElements() ? tokenizer.nextToken() : null;
        String country = tokenizer.hasMoreElements() ? tokenizer.nextToken() : null;
        String variant = tokenizer.hasMoreElements() ? tokenizer.nextToken() : null;
        // "en" sets only the language; "en_US" takes the two-part constructor and "en_US_POSIX"
        // the three-part one.
        if (country == null && variant == null) {
            return new Locale(language);
        }
        return variant == null ? new Locale(language, country) : new Locale(language, country, variant);
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        out.value(value == null ? null : value.toString());
    }
}
