package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The content of a request: its type, its length when known, and the bytes written on demand.
 */
public abstract class HttpBody {
    public abstract MediaType contentType();

    /**
     * -1 when the length is not known before writing.
     */
    public long contentLength() {
        return -1L;
    }

    public abstract void writeTo(SinkDelegate sink);

    /**
     * Encodes the text in the type's charset. A type without a charset gets UTF-8, and the type
     * then says so, so the server decodes what was sent.
     */
    public static HttpBody create(String content, MediaType contentType) {
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null) {
            Charset named = contentType.charset(null);
            if (named == null) {
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            } else {
                charset = named;
            }
        }
        return create(content.getBytes(charset), contentType);
    }

    public static HttpBody create(byte[] content, MediaType contentType) {
        byte[] bytes = content.clone();
        return new HttpBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(SinkDelegate sink) {
                sink.getBuffer().write(bytes);
            }
        };
    }
}
