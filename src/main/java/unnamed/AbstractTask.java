package unnamed;

/**
 * A step run on a service connection's handler thread. When the step fails, the task it works
 * for (if any) fails with the same exception instead of the error being lost on that thread.
 */
public abstract class AbstractTask implements Runnable {
    public final TaskCompletionHelper completer;

    public AbstractTask() {
        this.completer = null;
    }

    public AbstractTask(TaskCompletionHelper completer) {
        this.completer = completer;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (RuntimeException e) {
            if (completer == null) {
                throw e;
            }
            completer.trySetException(e);
        }
    }
}
