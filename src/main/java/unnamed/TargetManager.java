package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Schedules frames on the main thread at their due time, and takes back frames that are no longer
 * shown or due.
 */
public final class TargetManager {
    public final Handler handler;

    public TargetManager() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** Shows target at its due time. */
    public void schedule(FrameTarget target) {
        this.handler.postAtTime(target, target.targetTime);
    }

    /** Unschedules target if it is still due, and drops its frame. */
    public void clear(FrameTarget target) {
        this.handler.removeCallbacks(target);
        target.resource = null;
    }
}
