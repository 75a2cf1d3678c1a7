package unnamed;

/**
 * Compare-and-set helper that performs every update while holding the monitor of the target.
 */
public final class SynchronizedCasHelper extends zf2 {
    /**
     * Plain writes with no lock. They touch only waiter nodes, not the future's fields.
     */
    @Override
    public final void H(r3 waiter, r3 next) {
        waiter.b = next;
    }

    @Override
    public final void I(r3 waiter, Thread thread) {
        waiter.a = thread;
    }

    @Override
    public final boolean d(s3 future, o3 expect, o3 update) {
        // Compares by reference, not equals. The swap is atomic only if every other writer of m, e
        // and s also locks on the future.
        synchronized (future) {
            if (future.m != expect) {
                return false;
            }
            future.m = update;
        }
        return true;
    }

    @Override
    public final boolean e(s3 future, Object expect, Object update) {
        synchronized (future) {
            if (future.e != expect) {
                return false;
            }
            future.e = update;
        }
        return true;
    }

    @Override
    public final boolean f(s3 future, r3 expect, r3 update) {
        synchronized (future) {
            if (future.s != expect) {
                return false;
            }
            future.s = update;
        }
        return true;
    }
}
