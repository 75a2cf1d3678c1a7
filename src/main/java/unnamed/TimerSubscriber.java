/*
 * Passes at most the first limit values on, then completes downstream and disposes the upstream.
 */
package unnamed;

/**
 * Passes the first limit values, then completes and cancels the source.
 */
public final class TimerSubscriber implements Observer, Disposable {
    public final Observer downstream;
    public long remaining;
    public boolean done;
    public Disposable upstream;

    public TimerSubscriber(Observer downstream, long limit) {
        this.downstream = downstream;
        this.remaining = limit;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DialogUtils.validate(upstream, d)) {
            upstream = d;
            // With a limit of 0, the upstream is disposed at once. Downstream gets an empty
            // disposable and completes without any values.
            if (remaining == 0) {
                done = true;
                d.dispose();
                downstream.onSubscribe(EmptyDisposable.INSTANCE);
                downstream.onComplete();
            } else {
                downstream.onSubscribe(this);
            }
        }
    }

    @Override
    public void onNext(Object value) {
        if (done) {
            return;
        }
        // Post-decrement gives the count before this value. With limit 2, the first value sees 2
        // and leaves 1. The second sees 1 and leaves 0, so it is the last and completion follows.
        long left = remaining--;
        if (left > 0) {
            boolean last = remaining == 0;
            downstream.onNext(value);
            if (last) {
                onComplete();
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        if (done) {
            // Downstream has already been terminated, so a late error goes to the global handler
            // instead.
            GlobalPlugins.onError(error);
            return;
        }
        done = true;
        upstream.dispose();
        downstream.onError(error);
    }

    @Override
    public void onComplete() {
        if (!done) {
            done = true;
            upstream.dispose();
            downstream.onComplete();
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
