package unnamed;

import android.graphics.drawable.Drawable;

// Target with a fixed width and height checked at construction.
public abstract class SizedTarget implements ImageTarget {
    public ImageRequest request;

    public final int width;

    public final int height;

    /**
     * Sizes that Dimensions.isValid refuses throw at once, with both given numbers in the message.
     */
    public SizedTarget(int width, int height) {
        if (!Dimensions.isValid(width, height)) {
            throw new IllegalArgumentException(HashCombiner.concat(width, height, "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: ", " and height: "));
        }
        this.width = width;
        this.height = height;
    }

    @Override
    public final ImageRequest getRequest() {
        return this.request;
    }

    @Override
    public final void getSize(SizeCallback callback) {
        // The fixed size is reported straight away on the calling thread, so removeCallback has
        // nothing pending to drop.
        callback.onSizeReady(this.width, this.height);
    }

    @Override
    public final void setRequest(ImageRequest request) {
        this.request = request;
    }

    /**
     * Lifecycle and load events are ignored, and being final, subclasses cannot override them.
     */
    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void removeCallback(SizeCallback callback) {
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
    }
}
