package unnamed;

/**
 * Runs the wrapped task on a thread of a named thread factory; the kind is kept as given by the
 * factory.
 */
public final class WrappedRunnable implements Runnable {
    public final Runnable delegate;
    public final int kind;

    public WrappedRunnable(Runnable delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public final void run() {
        delegate.run();
    }
}
