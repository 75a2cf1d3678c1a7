package unnamed;

/**
 * One thread blocked in s3.get, linked to the next waiter of the same future. The thread is
 * cleared once the waiter is no longer parked, so completion unparks only threads still waiting.
 */
public final class r3 {
    /** Marks a future whose waiters have all been released; nothing may be pushed after it. */
    public static final r3 TOMBSTONE = new r3(false);

    public volatile Thread a;
    public volatile r3 b;

    public r3(boolean unused) {
    }

    /** A waiter for the calling thread. */
    public r3() {
        s3.HELPER.I(this, Thread.currentThread());
    }

    /** Links this waiter in front of the given one. */
    public void setNext(r3 next) {
        s3.HELPER.H(this, next);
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
