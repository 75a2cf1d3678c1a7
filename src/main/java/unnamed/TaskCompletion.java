package unnamed;

import java.util.concurrent.Executor;

/**
 * A task that is completed from outside: the first result or exception set wins, and every
 * listener, added before or after that, hears of it once on its own executor.
 */
public final class TaskCompletion extends TaskResult {
    public final Object lock = new Object();
    public final ListenerQueue listenerQueue = new ListenerQueue();
    public boolean complete;
    public Object result;
    public Exception exception;

    /** Whether the task completed with a result rather than an exception. */
    @Override
    public final boolean f() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** The result; null before completion or after a failure. */
    @Override
    public final Object d() {
        synchronized (lock) {
            return result;
        }
    }

    public final void setResult(Object obj) {
        if (!trySetResult(obj)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public final boolean trySetResult(Object obj) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = obj;
        }
        listenerQueue.flush(this);
        return true;
    }

    /**
     * The listener is queued first and the queue flushed if the task is already complete, so a
     * listener added during completion is still called exactly once.
     */
    public final TaskCompletion addListener(Executor executor, Object listener) {
        listenerQueue.add(executor, listener);
        synchronized (lock) {
            if (!complete) {
                return this;
            }
        }
        listenerQueue.flush(this);
        return this;
    }

    /** Adds a listener that is called on the main thread. */
    public final TaskCompletion g(Object listener) {
        return addListener(ExecutorProvider.DEFAULT, listener);
    }
}
