package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Gathers every value into one collection, passed on as a single value when the source
 * completes. Kind 4 fills the collection given; other kinds start an empty list.
 */
public final class ValuesSubscriber implements Observer, Disposable {
    public final int kind;
    public final Observer downstream;
    public Collection collection;
    public Disposable upstream;

    public ValuesSubscriber(int kind, Observer downstream, Object collection) {
        this.kind = kind;
        this.downstream = downstream;
        this.collection = kind == 4 && collection instanceof Collection ? (Collection) collection : new ArrayList();
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DialogUtils.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(Object value) {
        collection.add(value);
    }

    @Override
    public void onError(Throwable error) {
        collection = null;
        downstream.onError(error);
    }

    @Override
    public void onComplete() {
        Collection c = collection;
        collection = null;
        downstream.onNext(c);
        downstream.onComplete();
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
