package unnamed;

import java.util.concurrent.Executor;

/**
 * One listener of an AbstractFuture future: the task, the executor it runs on, and the next listener added
 * before it.
 */
public final class FutureListener {
    /** Marks a future whose listeners have all been run; later listeners run at once. */
    public static final FutureListener TOMBSTONE = new FutureListener(null, null);

    public final Runnable task;
    public final Executor executor;
    public FutureListener next;

    public FutureListener(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
