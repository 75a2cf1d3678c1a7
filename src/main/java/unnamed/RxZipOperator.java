package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adds a step to a Deferred. Mode 2 runs the action once when the source finishes, fails or is
 * disposed (for example to cancel the job behind it); any other mode chains the step after the
 * source's value as ChainedDeferred does.
 */
public class RxZipOperator extends Deferred {
    public final Deferred upstream;
    public final Object step;

    public RxZipOperator(int mode, Deferred upstream, Object step) {
        super(null, mode);
        this.upstream = upstream;
        this.step = step;
    }

    @Override
    public void dispatch(final ValueObserver observer) {
        if (mode != 2) {
            upstream.subscribe(new TypedDispatcher(observer, step, 1, false));
            return;
        }
        final AtomicBoolean ran = new AtomicBoolean();
        upstream.subscribe(new ValueObserver() {
            Disposable handle;

            void runOnce() {
                if (ran.compareAndSet(false, true)) {
                    try {
                        ObservableWrapper.run(step);
                    } catch (Throwable e) {
                        ErrorReporter.throwIfFatal(e);
                        GlobalPlugins.onError(e);
                    }
                }
            }

            @Override
            public void onSubscribe(final Disposable d) {
                handle = d;
                observer.onSubscribe(new Disposable() {
                    @Override
                    public void dispose() {
                        d.dispose();
                        runOnce();
                    }

                    @Override
                    public boolean isDisposed() {
                        return d.isDisposed();
                    }
                });
            }

            @Override
            public void onSuccess(Object value) {
                observer.onSuccess(value);
                runOnce();
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
                runOnce();
            }
        });
    }
}
