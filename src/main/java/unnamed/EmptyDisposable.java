/*
 * A queue and disposable that is always empty: poll returns null, offer throws, and clear and
 * dispose do nothing. INSTANCE reports itself disposed and NEVER does not.
 */
package unnamed;

public enum EmptyDisposable implements DisposableQueue {
    INSTANCE,
    NEVER;

    @Override
    public final int requestFusion(int i) {
        // Keeps only the 2 bit of the requested mode. A request of 3 gives 2, and a request of 1
        // gives 0.
        return i & 2;
    }

    @Override
    public final boolean isDisposed() {
        return this == INSTANCE;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final Object poll() {
        return null;
    }
}
