/*
 * Controls the lifecycle of a task: state queries, pause, clear, cancel, and a same-task
 * comparison.
 */
package unnamed;

public interface TaskController
{
    boolean isFinished();

    boolean isRunning();

    boolean isPaused();

    boolean isCancelled();

    void pause();

    void clear();

    void cancel();

    boolean isSameTask(TaskController task);
}
