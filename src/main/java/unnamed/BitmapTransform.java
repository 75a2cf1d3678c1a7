package unnamed;

import android.graphics.Bitmap;

/**
 * Turns a bitmap into another of at most the requested size. Implementations say in
 * {@link #updateDigest} what they do, so transformed results are cached under their own key.
 */
public abstract class BitmapTransform implements DigestKey {
    public abstract Bitmap transform(BitmapStore bitmapStore, Bitmap bitmap, int outWidth, int outHeight);
}
