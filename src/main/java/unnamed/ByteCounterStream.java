/*
 * Counts bytes written and discards the data itself; byteCount keeps the running total across all
 * write calls.
 */
package unnamed;

import java.io.OutputStream;

public final class ByteCounterStream extends OutputStream {
    public long byteCount = 0;

    @Override
    public final void write(int b) {
        byteCount++;
    }

    @Override
    public final void write(byte[] b) {
        byteCount += b.length;
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        // The off + len < 0 test catches int overflow, e.g. off 10 with len Integer.MAX_VALUE
        // wraps to a negative sum.
        if (off < 0 || off > b.length || len < 0 ||
                off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        byteCount += len;
    }
}
