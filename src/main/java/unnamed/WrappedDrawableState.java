/*
 * Draws the frame loader's current bitmap scaled into the bounds, and turns each frame-ready
 * signal into a redraw. start subscribes to the loader and stop unsubscribes, and running keeps
 * start from subscribing twice. Alpha and color filter act on the paint used for the bitmap. Once
 * recycled is set, draw paints nothing and start throws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Draws an animation frame by frame from the frame loader its constant state holds. The animation
 * runs between start and stop, and stops by itself once the drawable is no longer attached.
 */
public final class WrappedDrawableState extends Drawable implements Animatable, FrameLoader.FrameCallback {
    public final State state;
    public boolean recycled;
    private boolean running;
    /**
     * Bitmap filtering smooths the frame when the bounds scale it away from its own size.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public WrappedDrawableState(WrappedConstantState constantState) {
        this.state = new State(constantState);
    }

    private FrameLoader loader() {
        return (FrameLoader) this.state.frameLoader;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.recycled) {
            return;
        }
        Bitmap frame = loader().currentFrame();
        // While the loader has no frame, this draw paints nothing.
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), this.paint);
        }
    }

    @Override
    public void start() {
        if (this.recycled) {
            throw new IllegalStateException("Cannot start a recycled animation");
        }
        if (!this.running) {
            this.running = true;
            loader().subscribe(this);
            // Invalidating at once shows the current frame without waiting for the next one to
            // become ready.
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        this.running = false;
        loader().unsubscribe(this);
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void onFrameReady() {
        // With no callback, nothing is hosting the drawable, so it unsubscribes rather than keep
        // receiving frames.
        if (getCallback() == null) {
            stop();
            return;
        }
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return loader().width;
    }

    @Override
    public int getIntrinsicHeight() {
        return loader().height;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public ConstantState getConstantState() {
        return this.state.constantState;
    }

    /** The shared state: the constant state, and the frame loader it holds. */
    public static final class State {
        public final WrappedConstantState constantState;
        public final Object frameLoader;

        public State(WrappedConstantState constantState) {
            this.constantState = constantState;
            // The loader is read from the constant state once, when this drawable is built.
            this.frameLoader = constantState.state;
        }
    }
}
