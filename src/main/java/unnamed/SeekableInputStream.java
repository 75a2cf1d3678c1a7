/*
 * Adds absolute seeking to an ordered data stream by marking its start with an unlimited read
 * limit and returning to that mark for backward seeks.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

// Offsets relative to stream start.
public final class SeekableInputStream extends OrderedDataInputStream {
    public SeekableInputStream(byte[] data) {
        super(data);
        this.dataInputStream.mark(Integer.MAX_VALUE);
    }

    public SeekableInputStream(InputStream in) {
        super(in);
        if (!in.markSupported()) {
            throw new IllegalArgumentException("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
        }
        this.dataInputStream.mark(Integer.MAX_VALUE);
    }

    public final void seek(long j) throws IOException {
        int i = this.position;
        // For a backward target it resets to the start and skips j bytes; otherwise it skips only
        // the gap. For example, at position 10, seek(4) skips 4 after the reset, while seek(25)
        // skips 15.
        if (i > j) {
            this.position = 0;
            this.dataInputStream.reset();
        } else {
            j -= i;
        }
        skipFully((int) j);
    }
}
