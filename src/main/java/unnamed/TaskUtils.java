package unnamed;

/**
 * Tasks that are complete from the start, for callers that already know the outcome.
 */
public final class TaskUtils {
    private TaskUtils() {
    }

    /** A task already completed with the given result. */
    public static TaskCompletion q(Object result) {
        TaskCompletion task = new TaskCompletion();
        task.setResult(result);
        return task;
    }

    /** A task already failed with the given exception. */
    public static TaskCompletion failedTask(Exception exception) {
        TaskCompletion task = new TaskCompletion();
        synchronized (task.lock) {
            task.complete = true;
            task.exception = exception;
        }
        return task;
    }
}
