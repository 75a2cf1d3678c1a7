package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of one-value observers that can also be polled as a queue (fusion). The int is the
 * subclass's state; Q answers a fusion request and c tells whether it was disposed.
 */
public abstract class BasicIntQueueDisposable extends AtomicInteger implements DisposableQueue {
    public abstract int Q(int mode);

    public abstract boolean c();

    @Override
    public final int requestFusion(int mode) {
        return Q(mode);
    }

    @Override
    public final boolean isDisposed() {
        return c();
    }

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
