/*
 * Queued task that resets one stream through a disk cache's writer and then removes that stream id
 * from the cache's pending streams. The two constructors differ only in the mode they record, and
 * both modes run the same steps. An IOException from the reset skips the removal, so the pending
 * id is dropped only after a successful reset. Each run returns -1 whatever the outcome.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class StreamRemoveTask extends QueuedTask {
    public final DiskCache cache;
    public final List items;
    public final int mode;
    public final int streamId;

    public StreamRemoveTask(String name, DiskCache diskCache, int streamId, List items) {
        super(name, true);
        this.mode = 1;
        this.cache = diskCache;
        this.streamId = streamId;
        this.items = items;
    }

    /**
     * The boolean argument is never stored; calling this overload only selects mode 0.
     */
    public StreamRemoveTask(String name, DiskCache diskCache, int streamId, List items, boolean flag) {
        super(name, true);
        this.mode = 0;
        this.cache = diskCache;
        this.streamId = streamId;
        this.items = items;
    }

    @Override
    public final long runOnce() {
        switch (this.mode) {
            case 0:
                // getClass only forces a NullPointerException when the cache has no listener.
                this.cache.listener.getClass();
                try {
                    // lets the compiler accept the IOException handler
                    if (false) {
                        throw (IOException) null;
                    }
                    this.cache.writer.resetStream(this.streamId, 9);
                    // The removal runs while holding the cache's own monitor, the same lock held
                    // by any other code synchronized on this cache.
                    synchronized (this.cache) {
                        this.cache.pendingStreams.remove(this.streamId);
                    }
                } catch (IOException ignored) {
                }
                return -1L;
            default:
                this.cache.listener.getClass();
                try {
                    // lets the compiler accept the IOException handler
                    if (false) {
                        throw (IOException) null;
                    }
                    this.cache.writer.resetStream(this.streamId, 9);
                    synchronized (this.cache) {
                        this.cache.pendingStreams.remove(this.streamId);
                    }
                } catch (IOException ignored2) {
                }
                return -1L;
        }
    }
}
