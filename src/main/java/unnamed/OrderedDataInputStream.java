package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream over image data that counts how far it has read, so parsers can work with
 * offsets from the start of the data.
 */
public class OrderedDataInputStream extends InputStream {
    public final DataInputStream dataInputStream;
    /** Bytes read or skipped since the start. */
    public int position;
    public byte[] skipBuffer;

    public OrderedDataInputStream(byte[] data) {
        this(new ByteArrayInputStream(data));
    }

    public OrderedDataInputStream(InputStream in) {
        this.dataInputStream = new DataInputStream(in);
        this.position = 0;
    }

    @Override
    public int read() throws IOException {
        this.position++;
        return this.dataInputStream.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = this.dataInputStream.read(buffer, offset, length);
        if (n > 0) {
            this.position += n;
        }
        return n;
    }

    /**
     * Skips exactly count bytes. Streams whose skip() makes no progress are read through instead;
     * running out of data first throws EOFException.
     */
    public void skipFully(int count) throws IOException {
        int total = 0;
        while (total < count) {
            int skipped = (int) this.dataInputStream.skip(count - total);
            if (skipped <= 0) {
                if (this.skipBuffer == null) {
                    this.skipBuffer = new byte[8192];
                }
                skipped = this.dataInputStream.read(this.skipBuffer, 0, Math.min(8192, count - total));
                if (skipped == -1) {
                    throw new EOFException("Reached EOF while skipping " + count + " bytes.");
                }
            }
            total += skipped;
        }
        this.position += total;
    }
}
