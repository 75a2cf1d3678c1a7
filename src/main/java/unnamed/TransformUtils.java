package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Paints and the lock that bitmap transformations share. Drawing on a canvas backed by a bitmap
 * is not safe on every device when done from several threads, so all drawing takes the lock.
 */
public final class TransformUtils {
    public static final Lock drawLock = new ReentrantLock();
    /** Paints the circle that masks the image. */
    public static final Paint circlePaint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /** Draws the image only where the circle was painted. */
    public static final Paint bitmapPaint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    static {
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    private TransformUtils() {
    }
}
