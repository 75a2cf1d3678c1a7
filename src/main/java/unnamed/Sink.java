package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Receives bytes taken from a buffer.
 */
public interface Sink extends Closeable, Flushable {
    /**
     * Removes byteCount bytes from the head of source and writes them.
     */
    void write(SegmentedBuffer source, long byteCount);

    @Override
    void flush();

    Timeout timeout();

    @Override
    void close() throws IOException;
}
