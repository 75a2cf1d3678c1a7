package unnamed;

import java.lang.ref.WeakReference;

/**
 * A snackbar's place in the shared queue. The snackbar is held weakly, so a queued entry never
 * keeps a finished screen's views alive.
 */
public final class TimeoutRecord {
    public final WeakReference<SnackbarCallback> ref;
    /** -2 stays until dismissed, -1 is short, 0 is long, any other value is milliseconds. */
    public int normalizedDuration;

    public TimeoutRecord(int duration, SnackbarCallback callback) {
        this.ref = new WeakReference<>(callback);
        this.normalizedDuration = duration;
    }
}
