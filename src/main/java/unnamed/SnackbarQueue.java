package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The one queue all snackbars share: at most one is on screen and one waits behind it. Showing a
 * new one dismisses the one on screen (event 4) and shows the new one once that is gone.
 * nextRecord is the snackbar on screen, the next to time out; currentRecord is the one waiting.
 */
public final class SnackbarQueue {
    private static final int MSG_TIMEOUT = 0;
    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;

    private static SnackbarQueue instance;

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == MSG_TIMEOUT) {
            handleTimeout((TimeoutRecord) message.obj);
            return true;
        }
        return false;
    });
    public TimeoutRecord nextRecord;
    public TimeoutRecord currentRecord;

    private SnackbarQueue() {
    }

    public static synchronized SnackbarQueue getInstance() {
        if (instance == null) {
            instance = new SnackbarQueue();
        }
        return instance;
    }

    public boolean isCurrent(SnackbarCallback callback) {
        return this.nextRecord != null && this.nextRecord.ref.get() == callback;
    }

    private boolean isWaiting(SnackbarCallback callback) {
        return this.currentRecord != null && this.currentRecord.ref.get() == callback;
    }

    /**
     * Tells the record's snackbar to go with the given event. False when the snackbar is already
     * gone, so the caller can move on to the next one at once.
     */
    public boolean isQueuedWith(TimeoutRecord record, int event) {
        SnackbarCallback callback = record.ref.get();
        if (callback == null) {
            return false;
        }
        this.handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    /**
     * Moves the waiting snackbar on screen. A waiting snackbar whose views are gone is dropped.
     */
    public void showNext() {
        if (this.currentRecord != null) {
            this.nextRecord = this.currentRecord;
            this.currentRecord = null;
            SnackbarCallback callback = this.nextRecord.ref.get();
            if (callback != null) {
                callback.show();
            } else {
                this.nextRecord = null;
            }
        }
    }

    /**
     * Starts the record's timer; -1 is short, 0 is long, a positive value is milliseconds, and -2
     * never times out.
     */
    public void scheduleTimeout(TimeoutRecord record) {
        if (record.normalizedDuration == -2) {
            return;
        }
        int durationMs = LONG_DURATION_MS;
        if (record.normalizedDuration > 0) {
            durationMs = record.normalizedDuration;
        } else if (record.normalizedDuration == -1) {
            durationMs = SHORT_DURATION_MS;
        }
        this.handler.removeCallbacksAndMessages(record);
        this.handler.sendMessageDelayed(Message.obtain(this.handler, MSG_TIMEOUT, record), durationMs);
    }

    public void dismiss(SnackbarCallback callback, int event) {
        synchronized (this.lock) {
            if (isCurrent(callback)) {
                isQueuedWith(this.nextRecord, event);
            } else if (isWaiting(callback)) {
                isQueuedWith(this.currentRecord, event);
            }
        }
    }

    /**
     * The snackbar on screen is visible now, so its timer starts.
     */
    public void onShown(SnackbarCallback callback) {
        synchronized (this.lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(this.nextRecord);
            }
        }
    }

    /**
     * The snackbar on screen is gone; the waiting one, if any, takes its place.
     */
    public void onDismissed(SnackbarCallback callback) {
        synchronized (this.lock) {
            if (isCurrent(callback)) {
                this.nextRecord = null;
                if (this.currentRecord != null) {
                    showNext();
                }
            }
        }
    }

    private void handleTimeout(TimeoutRecord record) {
        synchronized (this.lock) {
            if (this.nextRecord == record || this.currentRecord == record) {
                isQueuedWith(record, 2);
            }
        }
    }
}
