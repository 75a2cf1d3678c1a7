package unnamed;

import com.fasterxml.jackson.core.io.JsonStringEncoder;

/**
 * Escapes text for JSON string values: quoted as chars, quoted as UTF-8, or plain UTF-8. The
 * served encoder does the escaping.
 */
public final class JsonStringEscaper {
    public static final JsonStringEscaper c = new JsonStringEscaper();

    private JsonStringEscaper() {
    }

    /** The text escaped for a JSON string (without the surrounding quotes), as UTF-8 bytes. */
    public static byte[] c(String text) {
        return JsonStringEncoder.getInstance().quoteAsUTF8(text);
    }

    /** The text escaped for a JSON string (without the surrounding quotes), as chars. */
    public static char[] d(String text) {
        return JsonStringEncoder.getInstance().quoteAsString(text);
    }

    /** The text as UTF-8 bytes, unescaped. */
    public static byte[] e(String text) {
        return JsonStringEncoder.getInstance().encodeAsUTF8(text);
    }
}
