package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Loads its data once in the background and tells the callbacks that waited for it, on the main
 * thread, whether the load worked. State 0 is loading, 1 loaded, 2 failed.
 */
public final class Dispatcher {
    public static final int STATE_LOADING = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_FAILED = 2;

    /** Runs the load. */
    public final Object executor;
    /** Settings handed to each subscriber's client. */
    public final Object options;
    /** Guards state and pending, which the loader thread and the main thread both touch. */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Callbacks that asked before the load finished. */
    public final List pending = new ArrayList();
    public volatile int state = STATE_LOADING;

    public Dispatcher(Object executor, Object options) {
        this.executor = executor;
        this.options = options;
    }

    /** The load failed: every waiting callback is released on the main thread. */
    public void notifyError(Throwable error) {
        ArrayList waiting = new ArrayList();
        lock.writeLock().lock();
        try {
            state = STATE_FAILED;
            waiting.addAll(pending);
            pending.clear();
        } finally {
            lock.writeLock().unlock();
        }
        handler.post(new CallbackRunner(waiting, state, error));
    }
}
