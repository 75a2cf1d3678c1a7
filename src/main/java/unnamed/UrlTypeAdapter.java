package unnamed;

import java.net.URL;

/**
 * Reads and writes java.net.URL values as strings.
 */
public class UrlTypeAdapter extends j36 {
    @Override
    public final Object b(on2 reader) {
        try {
            // 9 is the reader's null token
            if (reader.Y() == 9) {
                reader.U();
                return null;
            }
            String value = reader.W();
            // The literal string "null" is also read as a null URL.
            if (value.equals("null")) {
                return null;
            }
            // A malformed string throws MalformedURLException, which is rethrown unchecked.
            return new URL(value);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void c(mp2 writer, Object o) {
        URL url = (URL) o;
        writer.S(url == null ? null : url.toExternalForm());
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
