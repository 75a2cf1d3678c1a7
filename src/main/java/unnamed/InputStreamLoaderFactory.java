/*
 * Glide loader factory that reports InputStream as its data type and wraps each given stream,
 * together with the shared array pool, in a new EncoderHolder.
 */
package unnamed;

import java.io.InputStream;

public final class InputStreamLoaderFactory implements LoaderFactory {
    public final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool pool;

    public InputStreamLoaderFactory(com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool pool) {
        this.pool = pool;
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final StreamRewinder build(Object data) {
        // The cast relies on callers passing the type named by getDataClass; any other object
        // throws ClassCastException.
        return new EncoderHolder(((InputStream)data), this.pool);
    }
}
