package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of observers that deliver at most one value. The int is the state: 0 waiting, 2 value
 * delivered, 4 disposed (other bits are used by subclasses). onNext keeps the latest value and
 * onComplete delivers it.
 */
public abstract class AtomicObserverBase extends AtomicInteger implements Disposable {
    public final Observer downstream;
    public Object value;

    public AtomicObserverBase(Observer downstream) {
        this.downstream = downstream;
    }

    public void onNext(Object value) {
        this.value = value;
    }

    public void onComplete() {
        Object v = value;
        value = null;
        if (v == null) {
            if ((get() & 54) == 0) {
                lazySet(2);
                downstream.onComplete();
            }
            return;
        }
        complete(v);
    }

    /**
     * Delivers the value and completes, unless already done or disposed.
     */
    public final void complete(Object v) {
        if ((get() & 54) != 0) {
            return;
        }
        lazySet(2);
        downstream.onNext(v);
        if (get() != 4) {
            downstream.onComplete();
        }
    }

    @Override
    public void dispose() {
        set(4);
        value = null;
    }

    @Override
    public boolean isDisposed() {
        return get() == 4;
    }
}
