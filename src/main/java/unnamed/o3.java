package unnamed;

import java.util.concurrent.Executor;

/**
 * One listener of an s3 future: the task, the executor it runs on, and the next listener added
 * before it.
 */
public final class o3 {
    /** Marks a future whose listeners have all been run; later listeners run at once. */
    public static final o3 TOMBSTONE = new o3(null, null);

    public final Runnable task;
    public final Executor executor;
    public o3 next;

    public o3(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
