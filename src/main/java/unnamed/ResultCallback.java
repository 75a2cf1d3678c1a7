/*
 * Receives the TaskResult when a task produces its result.
 */
package unnamed;

public interface ResultCallback {
    void onResult(final TaskResult task);
}
