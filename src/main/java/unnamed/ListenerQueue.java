package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * Listeners waiting for a task to complete. A flush hands each one the task on its executor and
 * drops it, so no listener is called twice. A listener hears the task through the callback it
 * implements (CompletionListener, CompletionCallback or ThrowingConsumer).
 */
public final class ListenerQueue {
    private final Queue<Object[]> pending = new ArrayDeque<>();

    public final void add(Executor executor, Object listener) {
        synchronized (pending) {
            pending.add(new Object[]{executor, listener});
        }
    }

    public final void flush(TaskCompletion task) {
        while (true) {
            final Object[] entry;
            synchronized (pending) {
                entry = pending.poll();
            }
            if (entry == null) {
                return;
            }
            final Object listener = entry[1];
            ((Executor) entry[0]).execute(() -> deliver(listener, task));
        }
    }

    private static void deliver(Object listener, TaskCompletion task) {
        if (listener instanceof CompletionListener) {
            ((CompletionListener) listener).onComplete(task);
        } else if (listener instanceof CompletionCallback) {
            ((CompletionCallback) listener).onComplete(task);
        } else if (listener instanceof ThrowingConsumer) {
            try {
                ((ThrowingConsumer) listener).accept(task);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
