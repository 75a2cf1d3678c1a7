/*
 * Runs the wrapped task unless it was disposed first, sending any failure to GlobalPlugins.onError
 * instead of the caller; a dispose after the run has started does not stop it.
 */
package unnamed;

/**
 * A queued task that is skipped once disposed.
 */
public final class DisposableRunnable implements Runnable, Disposable {
    public final Runnable actual;
    /**
     * Volatile, so a dispose on another thread is seen by the thread that runs the task.
     */
    public volatile boolean disposed;

    public DisposableRunnable(Runnable actual) {
        this.actual = actual;
    }

    @Override
    public void run() {
        if (disposed) {
            return;
        }
        try {
            actual.run();
        } catch (Throwable e) {
            GlobalPlugins.onError(e);
        }
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
