package unnamed;

/**
 * A ChainedDeferred. Built with a fallback instead of a mode, it passes the source's value and
 * hands an error to the step, whose result (a value or the Deferred to switch to) is delivered
 * instead of the error.
 */
public final class ChainedSingle extends ChainedDeferred {
    public final boolean onError;

    public ChainedSingle(Deferred upstream, Object step, int mode) {
        super(upstream, step, mode);
        this.onError = false;
    }

    public ChainedSingle(Deferred upstream, Object fallback, Object unused) {
        super(upstream, fallback, -1);
        this.onError = true;
    }

    @Override
    public void dispatch(final ValueObserver observer) {
        if (!onError) {
            super.dispatch(observer);
            return;
        }
        final TypedDispatcher resume = new TypedDispatcher(observer, step, 1, false);
        upstream.subscribe(new ValueObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                resume.onSubscribe(d);
            }

            @Override
            public void onSuccess(Object value) {
                observer.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                resume.onSuccess(error);
            }
        });
    }
}
