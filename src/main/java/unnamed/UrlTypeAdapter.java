/*
 * Converts java.net.URL to and from JSON. read maps a JSON null or the literal text "null" to null
 * and otherwise builds a URL; write emits the external form, or null.
 */
package unnamed;

import java.net.URL;

public class UrlTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonStreamReader reader) {
        try {
            // 9 is the reader's null token
            if (reader.peek() == 9) {
                reader.nextNull();
                return null;
            }
            String value = reader.nextString();
            if (value.equals("null")) {
                return null;
            }
            // A malformed URL's checked exception escapes unwrapped through sneakyThrow.
            return new URL(value);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void write(JsonStreamWriter writer, Object o) {
        URL url = (URL) o;
        writer.value(url == null ? null : url.toExternalForm());
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
