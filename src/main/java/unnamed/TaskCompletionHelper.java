/*
 * Wraps a TaskCompletion that callers finish with a result or an exception. The second constructor
 * also registers a chain of CallbackAdapter listeners on another task's completion, run on the
 * default executor.
 */
package unnamed;

public final class TaskCompletionHelper
{
    public final TaskCompletion taskSource = new TaskCompletion();

    public TaskCompletionHelper()
    {
    }

    public TaskCompletionHelper(CallbackAdapter task)
    {
        CallbackAdapter listener2 = new CallbackAdapter(this);
        task.getClass();
        CallbackAdapter listener3 = new CallbackAdapter(listener2);
        TaskCompletion taskCompletion = (TaskCompletion) task.target;
        taskCompletion.addListener(ExecutorProvider.DEFAULT, listener3);
    }

    public final void setResult(Object obj)
    {
        this.taskSource.setResult(obj);
    }

    /**
     * Only the first completion wins: under the lock, an already complete task returns false;
     * otherwise the exception is stored and queued listeners are flushed. A null exception is
     * rejected by checkNotNull.
     */
    public final boolean trySetException(Exception exc)
    {
        TaskCompletion taskCompletion = this.taskSource;
        taskCompletion.getClass();
        DigitParser.checkNotNull(exc, "Exception must not be null");
        synchronized (taskCompletion.lock) {
            if (taskCompletion.complete) {
                return false;
            }
            taskCompletion.complete = true;
            taskCompletion.exception = exc;
        }
        // Listeners are notified outside the lock
        taskCompletion.listenerQueue.flush(taskCompletion);
        return true;
    }

    public final void trySetResult(Object obj)
    {
        this.taskSource.trySetResult(obj);
    }
}
