package unnamed;

/**
 * Compare-and-set helper that performs every update while holding the monitor of the target.
 */
public final class SynchronizedCasHelper extends zf2 {
    @Override
    public final void H(FutureWaiter waiter, FutureWaiter next) {
        waiter.b = next;
    }

    @Override
    public final void I(FutureWaiter waiter, Thread thread) {
        waiter.a = thread;
    }

    @Override
    public final boolean d(AbstractFuture future, FutureListener expect, FutureListener update) {
        synchronized (future) {
            // The check uses reference identity, so an equal but distinct object fails and returns
            // false without writing; e and f follow the same rule.
            if (future.m != expect) {
                return false;
            }
            future.m = update;
        }
        return true;
    }

    @Override
    public final boolean e(AbstractFuture future, Object expect, Object update) {
        synchronized (future) {
            if (future.e != expect) {
                return false;
            }
            future.e = update;
        }
        return true;
    }

    @Override
    public final boolean f(AbstractFuture future, FutureWaiter expect, FutureWaiter update) {
        synchronized (future) {
            if (future.s != expect) {
                return false;
            }
            future.s = update;
        }
        return true;
    }
}
