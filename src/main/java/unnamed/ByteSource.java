package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Supplies bytes into a buffer on request.
 */
public interface ByteSource extends Closeable {
    /**
     * Moves at least one and at most byteCount bytes into sink and returns how many, or -1 when
     * the source is exhausted.
     */
    long read(SegmentedBuffer sink, long byteCount);

    Timeout timeout();

    @Override
    void close() throws IOException;
}
