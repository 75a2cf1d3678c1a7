package unnamed;

/**
 * One thread blocked in AbstractFuture.get, linked to the next waiter of the same future. The thread is
 * cleared once the waiter is no longer parked, so completion unparks only threads still waiting.
 */
public final class FutureWaiter {
    /** Marks a future whose waiters have all been released; nothing may be pushed after it. */
    public static final FutureWaiter TOMBSTONE = new FutureWaiter(false);

    public volatile Thread a;
    public volatile FutureWaiter b;

    public FutureWaiter(boolean unused) {
    }

    /** A waiter for the calling thread. */
    public FutureWaiter() {
        AbstractFuture.HELPER.I(this, Thread.currentThread());
    }

    /** Links this waiter in front of the given one. */
    public void setNext(FutureWaiter next) {
        AbstractFuture.HELPER.H(this, next);
    }

    /** Wakes the waiting thread, if it is still waiting. */
    public void unpark() {
        Thread thread = a;
        if (thread != null) {
            a = null;
            java.util.concurrent.locks.LockSupport.unpark(thread);
        }
    }
}
