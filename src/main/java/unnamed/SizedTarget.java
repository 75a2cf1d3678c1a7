/*
 * Glide Target with a fixed size. getSize answers at once with the stored width and height, the
 * request sits in a plain field, and the lifecycle and load callbacks do nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

// Target with a fixed width and height checked at construction.
public abstract class SizedTarget implements Target {
    /**
     * Written only by setRequest and read only by getRequest, with no synchronization.
     */
    public Request request;

    public final int width;

    public final int height;

    /**
     * Sizes that Util.isValidDimensions refuses throw at once, with both given numbers in the message.
     */
    public SizedTarget(int width, int height) {
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException(HashCombiner.concat(width, height, "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: ", " and height: "));
        }
        this.width = width;
        this.height = height;
    }

    @Override
    public final Request getRequest() {
        return this.request;
    }

    @Override
    public final void getSize(SizeReadyCallback callback) {
        // The callback runs synchronously inside getSize, because the size never changes after
        // construction.
        callback.onSizeReady(this.width, this.height);
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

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
    public final void removeCallback(SizeReadyCallback callback) {
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
    }

    /**
     * Failures are ignored; a subclass cannot react here, since the method is final.
     */
    @Override
    public final void onLoadFailed(Drawable drawable) {
    }
}
