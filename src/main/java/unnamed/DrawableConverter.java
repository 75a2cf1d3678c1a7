package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;

/**
 * Turns a drawable into a bitmap so bitmap transformations can run on it.
 */
public final class DrawableConverter {
    /**
     * A bitmap drawable's own bitmap still belongs to the drawable, so the resource wrapping it
     * must never give it back to the pool.
     */
    private static final BitmapPool NO_RECYCLE_POOL = new BitmapPoolAdapter() {
        @Override
        public void put(Bitmap bitmap) {
        }
    };

    private DrawableConverter() {
    }

    /**
     * The drawable's bitmap when it has one, else the drawable drawn at the given size into a
     * pooled bitmap. Null for animated drawables, which one frame would not stand for, and when
     * no size is known.
     */
    public static Resource<Bitmap> toBitmap(BitmapPool pool, Drawable drawable, int width, int height) {
        Drawable current = drawable.getCurrent();
        Bitmap bitmap = null;
        boolean drawn = false;
        if (current instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) current).getBitmap();
        } else if (!(current instanceof Animatable)) {
            bitmap = draw(pool, current, width, height);
            drawn = true;
        }
        return BitmapResource.obtain(bitmap, drawn ? pool : NO_RECYCLE_POOL);
    }

    private static Bitmap draw(BitmapPool pool, Drawable drawable, int width, int height) {
        // SIZE_ORIGINAL asks for the drawable's own size.
        int targetWidth = width == Target.SIZE_ORIGINAL ? drawable.getIntrinsicWidth() : width;
        int targetHeight = height == Target.SIZE_ORIGINAL ? drawable.getIntrinsicHeight() : height;
        if (targetWidth <= 0 || targetHeight <= 0) {
            return null;
        }
        Bitmap bitmap = pool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, targetWidth, targetHeight);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        return bitmap;
    }
}
