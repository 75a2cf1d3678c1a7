/*
 * When run, forwards the task to the owner's executor, wrapped in a GuardedRunnable with the
 * callback, and translates its own mode into the wrapper's mode number.
 */
package unnamed;

/** Runnable that hands a task to the owner's executor. */
public final class DispatchTask implements Runnable {
    public final int mode;
    public final TaskScheduler owner;
    public final Runnable task;
    public final ConfigRepository callback;

    public DispatchTask(TaskScheduler owner, Runnable task, ConfigRepository callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Mode 0 maps to 0, mode 1 maps to 2, and every other value maps to 1.
        switch (mode) {
            case 0:
                owner.executor.execute(new GuardedRunnable(task, callback, 0));
                return;
            case 1:
                owner.executor.execute(new GuardedRunnable(task, callback, 2));
                return;
            default:
                owner.executor.execute(new GuardedRunnable(task, callback, 1));
        }
    }
}
