package unnamed;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Streams written into the cache, by id. A stream that is given up on is reset through the writer,
 * and its id leaves pendingStreams; callers change pendingStreams only while holding this object's
 * monitor.
 */
public final class DiskCache {
    /** Told about the streams of this cache; required before any stream is reset. */
    public final Object listener;
    public final StreamWriter writer;
    /** Ids of streams started but not yet finished or reset. */
    public final Set<Integer> pendingStreams = new LinkedHashSet<>();

    public DiskCache(Object listener, StreamWriter writer) {
        this.listener = listener;
        this.writer = writer;
    }

    /** Writes the frames that end or reset a stream. */
    public interface StreamWriter {
        /** Tells the other side that the stream ends early, with errorCode as the reason. */
        void resetStream(int streamId, int errorCode) throws IOException;
    }
}
