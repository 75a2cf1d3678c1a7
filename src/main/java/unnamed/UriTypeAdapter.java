/*
 * Converts between JSON strings and java.net.URI values, mapping nulls in both directions.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

public class UriTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonStreamReader jsonReader) {
        URI uri;
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        try {
            String nextStringLiteral = jsonReader.nextString();
            // The literal text null is also read as a null URI. Text that cannot be parsed is
            // wrapped in AppException and never returned.
            if ("null".equals(nextStringLiteral)) {
                return null;
            }
            uri = new URI(nextStringLiteral);
            return uri;
        } catch (URISyntaxException e) {
            throw new AppException(e);
        }
    }

    @Override
    public final void write(JsonStreamWriter jsonWriter, Object obj) {
        // toASCIIString percent-encodes any non-ASCII characters before writing.
        jsonWriter.value(obj == null ? null : ((URI) obj).toASCIIString());
    }
}
