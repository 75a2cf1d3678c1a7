package unnamed;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Decodes the frames of an animation one ahead of the one shown, and tells its callbacks when the
 * next one is due. It runs while it has callbacks; a frame that arrives while it is stopped is
 * kept and shown first when it runs again.
 */
public final class FrameLoader {
    public final FrameDecoder decoder;
    public final TargetManager targetManager;
    public final BitmapStore bitmapStore;
    public final ArrayList<FrameCallback> callbacks = new ArrayList<>();
    public Bitmap firstFrame;
    /** Bytes of the first frame. */
    public final int firstFrameSize;
    /** Size of every frame, kept beyond the first frame's release. */
    public final int width;
    public final int height;
    public boolean running;
    public boolean cleared;
    private boolean loadPending;
    /** The frame shown now; null while the first frame is shown. */
    public FrameTarget current;
    /** The frame decoded and scheduled next. */
    public FrameTarget next;
    /** A frame that arrived while stopped. */
    public FrameTarget pendingTarget;

    public FrameLoader(FrameDecoder decoder, Bitmap firstFrame, BitmapStore bitmapStore, TargetManager targetManager) {
        this.decoder = decoder;
        this.firstFrame = firstFrame;
        this.firstFrameSize = firstFrame.getAllocationByteCount();
        this.width = firstFrame.getWidth();
        this.height = firstFrame.getHeight();
        this.bitmapStore = bitmapStore;
        this.targetManager = targetManager;
    }

    /** The frame to draw now. */
    public Bitmap currentFrame() {
        return this.current != null ? this.current.resource : this.firstFrame;
    }

    public void subscribe(FrameCallback callback) {
        if (this.cleared) {
            throw new IllegalStateException("Cannot subscribe to a cleared frame loader");
        }
        if (this.callbacks.contains(callback)) {
            return;
        }
        boolean start = this.callbacks.isEmpty();
        this.callbacks.add(callback);
        if (start && !this.running) {
            this.running = true;
            loadNextFrame();
        }
    }

    public void unsubscribe(FrameCallback callback) {
        this.callbacks.remove(callback);
        if (this.callbacks.isEmpty()) {
            this.running = false;
        }
    }

    private void loadNextFrame() {
        if (!this.running || this.loadPending) {
            return;
        }
        if (this.pendingTarget != null) {
            FrameTarget pending = this.pendingTarget;
            this.pendingTarget = null;
            onFrameReady(pending);
            return;
        }
        this.decoder.advance();
        Bitmap frame = this.decoder.nextFrame();
        if (frame == null) {
            // Broken data: the frame shown stays, and the animation goes no further.
            return;
        }
        this.loadPending = true;
        this.next = new FrameTarget(this, SystemClock.uptimeMillis() + this.decoder.nextDelay(), frame);
        this.targetManager.schedule(this.next);
    }

    /** A frame is due: it becomes the current one, and the one after it is decoded. */
    public void onFrameReady(FrameTarget target) {
        this.loadPending = false;
        if (this.cleared) {
            return;
        }
        if (!this.running) {
            this.pendingTarget = target;
            return;
        }
        FrameTarget previous = this.current;
        this.current = target;
        for (int i = this.callbacks.size() - 1; i >= 0; i--) {
            this.callbacks.get(i).onFrameReady();
        }
        if (previous != null) {
            this.targetManager.clear(previous);
        }
        loadNextFrame();
    }

    /** Told when a new frame is to be drawn. */
    public interface FrameCallback {
        void onFrameReady();
    }
}
