/*
 * Runs submitted tasks one at a time, in submission order, on a backing Executor. schedule queues
 * a task and bumps the pending counter; only the call that lifts it from zero hands this worker to
 * the executor, and run then drains the queue until the counter falls back to zero. Delayed tasks
 * are registered in the tasks bag and fire through the executor's own scheduling when it is a
 * ScheduledExecutorService, or through DelayScheduler otherwise. Once disposed, new work is turned
 * away and queued tasks are dropped.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorWorker extends RepeatingScheduler implements Runnable {
    public final
    AtomicInteger pending = new AtomicInteger();
    public final DisposableBag tasks = new DisposableBag(0);
    public final Executor executor;
    public final java.util.concurrent.ConcurrentLinkedQueue<Runnable> queue;
    public volatile boolean disposed;

    public ExecutorWorker(Executor executor) {
        this.executor = executor;
        this.queue = new java.util.concurrent.ConcurrentLinkedQueue<>();
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final void dispose() {
        if (!this.disposed) {
            this.disposed = true;
            this.tasks.dispose();
            // Lifting the counter from zero here means no drain loop is active, so the queue is
            // cleared directly; otherwise the running loop sees disposed and clears it.
            if (this.pending.getAndIncrement() == 0) {
                this.queue.clear();
            }
        }
    }

    @Override
    public final Disposable schedule(Runnable runnable) {
        EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
        if (this.disposed) {
            return emptyDisposable;
        }
        DisposableRunnable task = new DisposableRunnable(runnable);
        this.queue.offer(task);
        // Example: two quick calls move pending from 0 to 1 to 2; only the first submits run, and
        // the second task is picked up by that same drain.
        if (this.pending.getAndIncrement() == 0) {
            try {
                this.executor.execute(this);
            } catch (RejectedExecutionException e) {
                this.disposed = true;
                this.queue.clear();
                GlobalPlugins.onError(e);
                return emptyDisposable;
            }
        }
        return task;
    }

    @Override
    public final Disposable scheduleWithDelay(Runnable runnable, long j, TimeUnit timeUnit) {
        EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
        // A zero or negative delay goes through the immediate queue path instead.
        if (j <= 0) {
            return schedule(runnable);
        }
        if (this.disposed) {
            return emptyDisposable;
        }
        AtomicDisposable first = new AtomicDisposable(3);
        AtomicDisposable sequential = new AtomicDisposable(first);
        ScheduledRunnable task = new ScheduledRunnable(new ScheduledTaskRunnable(this, sequential, runnable, 0), this.tasks);
        // Registered in tasks, which dispose() disposes along with the worker.
        this.tasks.add(task);
        Executor executor = this.executor;
        if (executor instanceof ScheduledExecutorService) {
            try {
                task.setFuture(((ScheduledExecutorService) executor).schedule((Callable) task, j, timeUnit));
            } catch (RejectedExecutionException e) {
                this.disposed = true;
                GlobalPlugins.onError(e);
                return emptyDisposable;
            }
        } else {
            Disposable delayed = DelayScheduler.INSTANCE.scheduleDirect(task, j, timeUnit);
            task.setFuture(new DisposableFuture(delayed));
        }
        DialogUtils.replace(first, task);
        return sequential;
    }

    @Override
    public final void run() {
        java.util.concurrent.ConcurrentLinkedQueue<Runnable> taskQueue = this.queue;
        int missed = 1;
        // Drains queued tasks until no more are pending or the worker is disposed.
        while (!this.disposed) {
            while (true) {
                Runnable runnable = (Runnable) taskQueue.poll();
                if (runnable == null) {
                    break;
                }
                runnable.run();
                if (this.disposed) {
                    taskQueue.clear();
                    return;
                }
            }
            if (this.disposed) {
                taskQueue.clear();
                return;
            }
            // Subtracts the passes already covered; a non-zero result, e.g. 3 - 1 = 2, means
            // schedule calls arrived during the drain, so the outer loop polls again.
            missed = this.pending.addAndGet(-missed);
            if (missed == 0) {
                return;
            }
        }
        taskQueue.clear();
    }
}
