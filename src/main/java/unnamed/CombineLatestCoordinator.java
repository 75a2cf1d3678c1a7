/*
 * Coordinates a fixed number of inner observers that all report to one downstream Observer. The
 * inherited AtomicInteger starts at the observer count, and setting it to zero marks the whole
 * group as terminated. Both innerError and dispose claim termination with getAndSet(0), so only
 * the first of them to run disposes the inners. An error that arrives after that goes to
 * GlobalPlugins.onError instead of downstream. latestValues has one slot per inner observer,
 * indexed the same way as innerObservers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class CombineLatestCoordinator extends AtomicInteger implements Disposable {
    public final Observer downstream;
    public final Object[] latestValues;
    public final ThrowingFunction arbiter;
    public final InnerObserver[] innerObservers;

    public CombineLatestCoordinator(int count, ThrowingFunction function2, Observer observer) {
        // The counter starts at count. With a count of 0, isDisposed is already true.
        super(count);
        this.downstream = observer;
        this.arbiter = function2;
        InnerObserver[] observers = new InnerObserver[count];
        for (int i = 0; i < count; i++) {
            // Each inner observer keeps its own index so that its failure can be passed to
            // innerError, which then skips it.
            observers[i] = new InnerObserver(this, i);
        }
        this.innerObservers = observers;
        this.latestValues = new Object[count];
    }

    // Disposes every inner observer except the failed one, then reports the error once.
    public final void innerError(int index, Throwable error) {
        // A result above zero means this call is the first to terminate. The first loop covers
        // indices below the failed one, and the pre-increment in the while loop starts just past
        // it. Example: with length 3 and index 1, observer 0 and then observer 2 are disposed, and
        // then onError runs.
        if (getAndSet(0) > 0) {
            InnerObserver[] observers = this.innerObservers;
            int length = observers.length;
            for (int i = 0; i < index; i++) {
                DialogUtils.dispose(observers[i]);
            }
            while (true) {
                index++;
                if (index < length) {
                    DialogUtils.dispose(observers[index]);
                } else {
                    this.downstream.onError(error);
                    return;
                }
            }
        } else {
            // The group is already terminated, so downstream is not signalled again and the error
            // goes to the global handler.
            GlobalPlugins.onError(error);
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() <= 0;
    }

    @Override
    public final void dispose() {
        // This uses the same flag as innerError. After dispose, a later inner error is reported
        // only to GlobalPlugins.
        if (getAndSet(0) > 0) {
            for (InnerObserver innerObserver : this.innerObservers) {
                DialogUtils.dispose(innerObserver);
            }
        }
    }
}
