package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.locks.LockSupport;

/**
 * A future completed once from outside, by set, setException or cancel. The value (e), the
 * listener stack (m) and the waiter stack (s) change only through the compare-and-set helper,
 * which locks on the future, so completion and additions never race.
 */
public abstract class AbstractFuture implements Future<Object> {
    /** Every change of e, m and s goes through this helper. */
    public static final zf2 HELPER = new SynchronizedCasHelper();

    /** Stands for a null result, so that a null e still means "not done". */
    private static final Object NULL = new Object();

    public volatile Object e;
    public volatile FutureListener m;
    public volatile FutureWaiter s;

    /** Holds the cause of a failed future as its value. */
    private static final class Failure {
        final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    /** Holds the cancellation of a cancelled future as its value. */
    private static final class Cancellation {
        final boolean interrupt;

        Cancellation(boolean interrupt) {
            this.interrupt = interrupt;
        }
    }

    public boolean set(Object value) {
        return complete(value == null ? NULL : value);
    }

    public boolean setException(Throwable throwable) {
        return complete(new Failure(throwable));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(new Cancellation(mayInterruptIfRunning));
    }

    @Override
    public boolean isCancelled() {
        return e instanceof Cancellation;
    }

    @Override
    public boolean isDone() {
        return e != null;
    }

    /** Runs the task once this future is done; at once when it already is. */
    public void addListener(Runnable task, Executor executor) {
        FutureListener old = m;
        if (old != FutureListener.TOMBSTONE) {
            FutureListener added = new FutureListener(task, executor);
            do {
                added.next = old;
                if (HELPER.d(this, old, added)) {
                    return;
                }
                old = m;
            } while (old != FutureListener.TOMBSTONE);
        }
        executor.execute(task);
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        if (e == null) {
            FutureWaiter node = new FutureWaiter();
            FutureWaiter old = s;
            while (old != FutureWaiter.TOMBSTONE) {
                node.setNext(old);
                if (HELPER.f(this, old, node)) {
                    while (e == null) {
                        LockSupport.park(this);
                        if (Thread.interrupted()) {
                            node.a = null;
                            throw new InterruptedException();
                        }
                    }
                    break;
                }
                old = s;
            }
        }
        return valueOf(e);
    }

    @Override
    public Object get(long timeout, java.util.concurrent.TimeUnit unit)
            throws InterruptedException, ExecutionException, java.util.concurrent.TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (e == null) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                throw new java.util.concurrent.TimeoutException();
            }
            LockSupport.parkNanos(this, Math.min(left, 1_000_000L));
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
        }
        return valueOf(e);
    }

    private static Object valueOf(Object value) throws ExecutionException {
        if (value instanceof Cancellation) {
            throw new CancellationException("Task was cancelled.");
        }
        if (value instanceof Failure) {
            throw new ExecutionException(((Failure) value).exception);
        }
        return value == NULL ? null : value;
    }

    /** Stores the outcome if none is stored yet, then wakes the waiters and runs the listeners. */
    private boolean complete(Object outcome) {
        if (!HELPER.e(this, null, outcome)) {
            return false;
        }
        FutureWaiter waiters;
        do {
            waiters = s;
        } while (!HELPER.f(this, waiters, FutureWaiter.TOMBSTONE));
        for (FutureWaiter w = waiters; w != null; w = w.b) {
            w.unpark();
        }
        FutureListener listeners;
        do {
            listeners = m;
        } while (!HELPER.d(this, listeners, FutureListener.TOMBSTONE));
        // Listeners were pushed onto a stack; run them in the order they were added.
        FutureListener reversed = null;
        for (FutureListener l = listeners; l != null; ) {
            FutureListener next = l.next;
            l.next = reversed;
            reversed = l;
            l = next;
        }
        for (FutureListener l = reversed; l != null; l = l.next) {
            l.executor.execute(l.task);
        }
        return true;
    }
}
