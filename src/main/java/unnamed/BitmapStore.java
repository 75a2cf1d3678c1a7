package unnamed;

import android.graphics.Bitmap;

/**
 * Pool of bitmaps kept for reuse, so transformations need not allocate a new bitmap each time.
 */
public interface BitmapStore {
    /**
     * A bitmap of exactly this size and config, reused when one is pooled and new otherwise.
     * Its contents are undefined.
     */
    Bitmap obtain(int width, int height, Bitmap.Config config);

    /** Gives a bitmap back to the pool; the caller must not use it afterwards. */
    void put(Bitmap bitmap);

    /** Same as {@link #put}: the caller is done with the bitmap. */
    default void release(Bitmap bitmap) {
        put(bitmap);
    }
}
