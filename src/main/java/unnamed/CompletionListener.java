/*
 * Notified with the TaskResult once a task completes.
 */
package unnamed;

public interface CompletionListener {
    void onComplete(final TaskResult task);
}
