package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * One source of a CombineLatestCoordinator: records its latest value and, once every source has
 * one, passes the combination downstream.
 */
public final class InnerObserver extends AtomicReference<Disposable> implements Observer {
    public final CombineLatestCoordinator parent;
    public final int index;

    public InnerObserver(CombineLatestCoordinator parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DialogUtils.setOnce(this, d);
    }

    @Override
    public void onNext(Object value) {
        Object[] latest = parent.latestValues;
        Object[] snapshot;
        synchronized (latest) {
            latest[index] = value;
            for (Object o : latest) {
                if (o == null) {
                    return;
                }
            }
            snapshot = latest.clone();
            // Combined and passed on under the same lock, so sources on other threads deliver
            // one at a time and in snapshot order.
            Object combined;
            try {
                combined = parent.arbiter.apply(snapshot);
            } catch (Throwable e) {
                ErrorReporter.throwIfFatal(e);
                parent.innerError(index, e);
                return;
            }
            if (!parent.isDisposed()) {
                parent.downstream.onNext(combined);
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        parent.innerError(index, error);
    }

    @Override
    public void onComplete() {
        if (parent.decrementAndGet() == 0) {
            parent.downstream.onComplete();
        }
    }
}
