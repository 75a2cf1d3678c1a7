package unnamed;

/**
 * Hears that a task finished, whether it succeeded or failed; the task tells which.
 */
public interface CompletionCallback {
    void onComplete(TaskResult task);
}
