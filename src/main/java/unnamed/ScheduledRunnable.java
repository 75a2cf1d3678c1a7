/*
 * Runs the wrapped task at most once, and not at all if disposed first. A thrown error goes to
 * GlobalPlugins, and on finishing the task marks itself done and removes itself from its parent
 * bag. Dispose and setFuture may race, so each checks the other's state.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * A delayed task in a worker's bag. It leaves the bag when it has run, and disposing it cancels
 * its future.
 */
public final class ScheduledRunnable implements Runnable, Callable<Object>, Disposable {
    public final Runnable actual;
    public final DisposableBag parent;
    public volatile Future<?> future;
    public volatile boolean disposed;
    public volatile boolean done;

    public ScheduledRunnable(Runnable actual, DisposableBag parent) {
        this.actual = actual;
        this.parent = parent;
    }

    @Override
    public Object call() {
        run();
        return null;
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
        } finally {
            done = true;
            if (parent != null) {
                parent.delete(this);
            }
        }
    }

    public void setFuture(Future<?> f) {
        this.future = f;
        // Dispose can come before the scheduler hands over the future; this check cancels it in
        // that case. Passing false never interrupts a run already under way.
        if (disposed) {
            f.cancel(false);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        Future<?> f = future;
        if (f != null) {
            f.cancel(false);
        }
        // A finished task has already removed itself in run, so only an unfinished one is deleted
        // here.
        if (parent != null && !done) {
            parent.delete(this);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed || done;
    }
}
