package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

public class UriTypeAdapter extends JsonTypeAdapter {
    @Override
    public final Object read(JsonReader2 jsonReader) {
        URI uri;
        if (jsonReader.peekType() == 9) {
            // Consumes the null token so the reader advances past it.
            jsonReader.skipNull();
            return null;
        }
        try {
            String nextStringLiteral = jsonReader.readString();
            // The literal string "null" is also read as null.
            if ("null".equals(nextStringLiteral)) {
                return null;
            }
            uri = new URI(nextStringLiteral);
            return uri;
        } catch (URISyntaxException e) {
            // A malformed URI surfaces as AppException.
            throw new AppException(e);
        }
    }

    @Override
    public final void write(JsonWriter2 jsonWriter, Object obj) {
        // Writes the ASCII form, so non-ASCII characters are percent-encoded.
        jsonWriter.writeValue(obj == null ? null : ((URI) obj).toASCIIString());
    }
}
