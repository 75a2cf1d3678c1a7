package unnamed;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The bytes of a response, read in full when the response arrived, so they can be taken more
 * than once and closing only marks the body done.
 */
public final class ResponseBody implements Closeable {
    public final MediaType contentType;
    public final byte[] content;
    public boolean closed;
    /** Kept once made, so every later character read reuses it and its charset. */
    public CharsetReader reader;

    public ResponseBody(MediaType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public MediaType contentType() {
        return this.contentType;
    }

    public long contentLength() {
        return this.content.length;
    }

    /**
     * A fresh source over the bytes, so each caller reads them from the start.
     */
    public ByteSource source() {
        return new SegmentedBuffer().write(this.content);
    }

    public byte[] bytes() {
        return this.content.clone();
    }

    /**
     * Decodes in the charset of the content type, else UTF-8. A byte order mark overrides both.
     */
    public String string() {
        byte[] data = this.content;
        if (data.length >= 3 && (data[0] & 0xff) == 0xef && (data[1] & 0xff) == 0xbb && (data[2] & 0xff) == 0xbf) {
            return new String(data, 3, data.length - 3, StandardCharsets.UTF_8);
        }
        if (data.length >= 2 && (data[0] & 0xff) == 0xfe && (data[1] & 0xff) == 0xff) {
            return new String(data, 2, data.length - 2, StandardCharsets.UTF_16BE);
        }
        if (data.length >= 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xfe) {
            return new String(data, 2, data.length - 2, StandardCharsets.UTF_16LE);
        }
        Charset charset = this.contentType == null ? StandardCharsets.UTF_8 : this.contentType.charset(StandardCharsets.UTF_8);
        return new String(data, charset);
    }

    @Override
    public void close() {
        this.closed = true;
    }
}
