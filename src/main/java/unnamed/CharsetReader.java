package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Decodes a response source as characters. A byte order mark at the start overrides the given
 * charset, as it does for ResponseBody.string, so both views of a body agree.
 */
public final class CharsetReader extends Reader {
    public final ByteSource source;
    public final Charset charset;
    public boolean closed;
    public Reader delegate;

    public CharsetReader(ByteSource source, Charset charset) {
        this.source = source;
        this.charset = charset;
    }

    /**
     * The source is drained on the first read. Bodies are already held in memory, so this costs no
     * more than reading them in pieces.
     */
    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        if (this.closed) {
            throw new IOException("Stream closed");
        }
        Reader reader = this.delegate;
        if (reader == null) {
            SegmentedBuffer sink = new SegmentedBuffer();
            while (this.source.read(sink, 8192L) != -1L) {
                // Keeps reading until the source reports its end.
            }
            byte[] data = sink.readByteArray();
            int skip = 0;
            Charset cs = this.charset;
            if (data.length >= 3 && (data[0] & 0xff) == 0xef && (data[1] & 0xff) == 0xbb && (data[2] & 0xff) == 0xbf) {
                skip = 3;
                cs = StandardCharsets.UTF_8;
            } else if (data.length >= 2 && (data[0] & 0xff) == 0xfe && (data[1] & 0xff) == 0xff) {
                skip = 2;
                cs = StandardCharsets.UTF_16BE;
            } else if (data.length >= 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xfe) {
                skip = 2;
                cs = StandardCharsets.UTF_16LE;
            }
            reader = new InputStreamReader(new ByteArrayInputStream(data, skip, data.length - skip), cs);
            this.delegate = reader;
        }
        return reader.read(cbuf, off, len);
    }

    @Override
    public void close() throws IOException {
        this.closed = true;
        Reader reader = this.delegate;
        if (reader != null) {
            reader.close();
        }
        this.source.close();
    }
}
