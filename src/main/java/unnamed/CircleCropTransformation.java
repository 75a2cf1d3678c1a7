/*
 * Crops a bitmap into a circle on a square canvas. The source is scaled to cover the square,
 * centered, and drawn over a filled circle while holding a shared lock. A source with a different
 * config is first redrawn into a temporary bitmap from the store, and that temporary is released
 * afterwards. All instances are interchangeable for equality, hashing and cache keys.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public final class CircleCropTransformation extends BitmapTransform {
    /**
     * Fixed bytes fed to the digest, so every instance yields the same cache key.
     */
    public static final byte[] ID = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".getBytes(DigestKey.CHARSET);

    @Override // unnamed.DigestKey
    public final void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    @Override // unnamed.BitmapTransform
    public final Bitmap transform(BitmapStore bitmapStore, Bitmap bitmap, int i, int i2) {
        Bitmap.Config config;
        Lock lock = TransformUtils.drawLock;
        int size = Math.min(i, i2);
        float f = size;
        float f2 = f / 2.0f;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // Example: a 200x100 source with a 100x100 target gives size 100 and scale max(0.5, 1) =
        // 1, so the rect is 200x100 at (-50, 0) and the middle 100 columns fill the square.
        float scale = Math.max(f / width, f / height);
        float f3 = width * scale;
        float f4 = height * scale;
        float f5 = (f - f3) / 2.0f;
        float f6 = (f - f4) / 2.0f;
        RectF rectF = new RectF(f5, f6, f3 + f5, f4 + f6);
        // An RGBA_F16 source keeps that config on API 26 and up; every other config becomes
        // ARGB_8888.
        if (Build.VERSION.SDK_INT >= 26 && Bitmap.Config.RGBA_F16.equals(bitmap.getConfig())) {
            config = Bitmap.Config.RGBA_F16;
        } else {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap converted = bitmap;
        if (!config.equals(bitmap.getConfig())) {
            converted = bitmapStore.obtain(bitmap.getWidth(), bitmap.getHeight(), config);
            new Canvas(converted).drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
        }
        Bitmap result = bitmapStore.obtain(size, size, (Build.VERSION.SDK_INT < 26 || !Bitmap.Config.RGBA_F16.equals(bitmap.getConfig())) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGBA_F16);
        result.setHasAlpha(true);
        // The paints are shared static fields, so drawing is serialized through the shared lock.
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawCircle(f2, f2, f2, TransformUtils.circlePaint);
            canvas.drawBitmap(converted, (Rect) null, rectF, TransformUtils.bitmapPaint);
            // Detaches the result so the canvas no longer refers to it.
            canvas.setBitmap(null);
        } finally {
            lock.unlock();
        }
        if (!converted.equals(bitmap)) {
            bitmapStore.release(converted);
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof CircleCropTransformation;
    }

    @Override
    public final int hashCode() {
        return 1101716364;
    }
}
