/*
 * Observer that passes upstream events to a downstream observer. It keeps the upstream Disposable
 * so that disposing this observer also disposes the source.
 */
package unnamed;

public final class ResultObserver extends AtomicObserverBase implements ObserverContract {
    public Disposable upstream;

    public final void onSubscribe(Disposable d) {
        // A second or invalid subscription is refused by DialogUtils.validate and not forwarded.
        if (DialogUtils.validate(this.upstream, d)) {
            this.upstream = d;
            this.downstream.onSubscribe(this);
        }

    }

    public final void dispose() {
        super.dispose();
        this.upstream.dispose();
    }

    public final void onError(Throwable t) {
        // If any state bit in mask 54 is already set, the error goes to the global handler;
        // otherwise state becomes 2 and the error goes downstream once.
        if ((this.get() & 54) != 0) {
            GlobalPlugins.onError(t);
        } else {
            this.lazySet(2);
            this.downstream.onError(t);
        }

    }

    public ResultObserver(Observer actual) {
        super(actual);
    }
}
