package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * A buffered stream whose buffer comes from, and goes back to, a shared byte array pool. Rewinding
 * is part of a rewinder contract that declares no checked exception, so a reset past the mark
 * limit surfaces as an UncheckedIOException instead.
 */
public final class BufferedMarkStream extends RecyclableBufferedInputStream {
    public BufferedMarkStream(InputStream in, ArrayPool pool) {
        super(in, pool);
    }

    @Override
    public synchronized void reset() {
        try {
            super.reset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
