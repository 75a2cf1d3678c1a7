/*
 * Wraps a drawable as a Glide Resource whose behaviour is chosen by kind. Kind 0 holds an animated
 * WrappedDrawableState backed by a FrameLoader and FrameDecoder, and any other kind holds a plain
 * drawable. getSize reports the memory in use, initialize prepares the first bitmap for drawing,
 * and get hands out copies. For kind 0, recycle tears down the frame loader and decoder and
 * returns bitmaps and arrays to their pools; for other kinds it does nothing.
 */
package unnamed;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableResource implements Resource, Initializable {
    public final int kind;
    public final Drawable drawable;

    private void reset() {}

    public DrawableResource(Drawable drawable, int kind) {
        this.kind = kind;
        ByteArrays.requireNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    @Override 
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                return WrappedDrawableState.class;
            default:
                return this.drawable.getClass();
        }
    }

    @Override 
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override 
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // Sums the decoder's raw input limit, the pixel buffer bytes, four bytes per
                // scratch pixel and the first frame's size; for example 1000 + 500 + 100 scratch
                // ints × 4 + 2000 gives 3900.
                FrameLoader loader = (FrameLoader) ((WrappedDrawableState) this.drawable).state.frameLoader;
                FrameDecoder decoder = loader.decoder;
                int size = decoder.rawData.limit() + decoder.pixelBuffer.length;
                return decoder.scratchPixels.length * 4 + size + loader.firstFrameSize;
            default:
                Drawable drawable = this.drawable;
                // Estimates four bytes per pixel from the intrinsic size: a 100 by 50 drawable
                // gives 20000, and a zero or negative product gives 1.
                int intrinsicWidth = drawable.getIntrinsicWidth();
                return Math.max(1, drawable.getIntrinsicHeight() * intrinsicWidth * 4);
        }
    }

    @Override 
    public void initialize() {
        switch (this.kind) {
            case 0:
                ((FrameLoader) ((WrappedDrawableState) this.drawable).state.frameLoader).firstFrame.prepareToDraw();
                break;
            default:
                Drawable drawable = this.drawable;
                // Only bitmap drawables and WrappedDrawableState get prepareToDraw on their
                // bitmap; any other drawable is left as is.
                if ((drawable instanceof BitmapDrawable)) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                } else if ((drawable instanceof WrappedDrawableState)) {
                    ((FrameLoader) ((WrappedDrawableState) drawable).state.frameLoader).firstFrame.prepareToDraw();
                }
                break;
        }
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            case 0:
                // Stops the animation and flags it recycled before any frame or buffer is
                // released.
                WrappedDrawableState animated = (WrappedDrawableState) this.drawable;
                animated.stop();
                animated.recycled = true;
                FrameLoader loader = (FrameLoader) animated.state.frameLoader;
                TargetManager targetManager = loader.targetManager;
                loader.callbacks.clear();
                // The first frame bitmap goes back to the bitmap store and the field is nulled, so
                // a later call skips it.
                Bitmap firstFrame = loader.firstFrame;
                if (firstFrame != null) {
                    loader.bitmapStore.put(firstFrame);
                    loader.firstFrame = null;
                }
                loader.running = false;
                FrameTarget current = loader.current;
                // The current, next and pending frame targets are each cleared through the target
                // manager and then dropped.
                if (current != null) {
                    targetManager.clear(current);
                    loader.current = null;
                }
                FrameTarget next = loader.next;
                if (next != null) {
                    targetManager.clear(next);
                    loader.next = null;
                }
                FrameTarget pendingTarget = loader.pendingTarget;
                if (pendingTarget != null) {
                    targetManager.clear(pendingTarget);
                    loader.pendingTarget = null;
                }
                // Decoder byte and int buffers go back to the array pool only when the provider
                // has one. The previous frame bitmap goes to the provider's bitmap store.
                FrameDecoder decoder = loader.decoder;
                DecoderBufferProvider provider = decoder.bufferProvider;
                decoder.header = null;
                byte[] pixelBuffer = decoder.pixelBuffer;
                if (pixelBuffer != null) {
                    ArrayPool recycler = (ArrayPool) provider.arrayRecycler;
                    if (recycler != null) {
                        recycler.put(pixelBuffer);
                    }
                }
                int[] scratchPixels = decoder.scratchPixels;
                if (scratchPixels != null) {
                    ArrayPool recycler2 = (ArrayPool) provider.arrayRecycler;
                    if (recycler2 != null) {
                        recycler2.put(scratchPixels);
                    }
                }
                Bitmap previousImage = decoder.previousImage;
                if (previousImage != null) {
                    ((BitmapStore) provider.bitmapStore).put(previousImage);
                }
                decoder.previousImage = null;
                decoder.rawData = null;
                decoder.firstFrameTransparent = null;
                byte[] blockBuffer = decoder.blockBuffer;
                if (blockBuffer != null) {
                    ArrayPool recycler3 = (ArrayPool) provider.arrayRecycler;
                    if (recycler3 != null) {
                        recycler3.put(blockBuffer);
                    }
                }
                // Marks the loader cleared once its frames and decoder buffers have been handed
                // back.
                loader.cleared = true;
                break;
            default:
                break;
        }
    }
}
