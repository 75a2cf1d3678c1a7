package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

/**
 * Runs tasks through one queue and a single shared worker on the wrapped executor. The queue is
 * also the lock.
 */
public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public int runState = 1;
    public long runSequence = 0L;
    public final Executor executor;
    public final WorkerRunnable worker = new WorkerRunnable(this);

    public SequentialExecutor(Executor executor) {
        Checks.checkNotNull(executor);
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable task) {
        Checks.checkNotNull(task);

        long oldRunSequence;
        QueuedTask queuedTask;
        synchronized (queue) {
            // In states 3 and 4 the task is only queued.
            if (runState != 4 && runState != 3) {
                // The sequence is saved so that a later transition by another thread can be
                // detected below.
                oldRunSequence = runSequence;
                queuedTask = new QueuedTask(task, 2);
                queue.add(queuedTask);
                runState = 2;
            } else {
                queue.add(task);
                return;
            }
        }

        boolean removed;
        try {
            executor.execute(worker);
        } catch (RuntimeException | Error t) {
            synchronized (queue) {
                if (runState == 1 || runState == 2) {
                    // Removes exactly the wrapper queued above, and only in states 1 and 2.
                    removed = queue.removeLastOccurrence(queuedTask);
                } else {
                    removed = false;
                }
            }
            if (t instanceof RejectedExecutionException
                    && !removed) {
                // The executor refused to accept our worker. If the task was not removed, a
                // worker already started will run it, so swallow the exception and return
                // normally.
                return;
            }
            // Any other failure, or a rejection of a task removed from the queue, reaches the caller.
            throw t;
        }
        // Move from state 2 to 3 unless another transition happened in the meantime.
        if (runState == 2) {
            // The check above is unlocked, so it is repeated under the lock.
            synchronized (queue) {
                if (runSequence == oldRunSequence && runState == 2) {
                    runState = 3;
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + executor + "}";
    }
}
