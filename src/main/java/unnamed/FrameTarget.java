package unnamed;

import android.graphics.Bitmap;

/**
 * One decoded frame waiting for its time to be shown; run at that time, it hands itself to the
 * loader.
 */
public final class FrameTarget implements Runnable {
    public final FrameLoader loader;
    /** Uptime, in ms, at which the frame is due. */
    public final long targetTime;
    public Bitmap resource;

    public FrameTarget(FrameLoader loader, long targetTime, Bitmap resource) {
        this.loader = loader;
        this.targetTime = targetTime;
        this.resource = resource;
    }

    @Override
    public void run() {
        this.loader.onFrameReady(this);
    }
}
