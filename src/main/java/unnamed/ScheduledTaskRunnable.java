package unnamed;

/**
 * Fires when a delay of ExecutorWorker ends: the task then joins the worker's queue, and the
 * handle the caller holds switches to that queued entry.
 */
public final class ScheduledTaskRunnable implements Runnable {
    public final int mode;
    public final ExecutorWorker worker;
    public final AtomicDisposable handle;
    public final Runnable task;

    public ScheduledTaskRunnable(ExecutorWorker worker, AtomicDisposable handle, Runnable task, int mode) {
        this.mode = mode;
        this.worker = worker;
        this.handle = handle;
        this.task = task;
    }

    @Override
    public void run() {
        DialogUtils.replace(handle, worker.schedule(task));
    }
}
