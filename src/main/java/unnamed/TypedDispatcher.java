package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Chains a second step after a single value: the mapper gets the value and may return the next
 * Deferred, which is subscribed and whose outcome goes downstream, or a plain value, which goes
 * down as it is. Disposing cancels whichever step is running.
 * <p>
 * The mapper is any function FunctionSubscriber accepts.
 */
public final class TypedDispatcher extends AtomicReference<Disposable> implements ValueObserver, Disposable {
    public final ValueObserver downstream;
    public final Object mapper;
    public final int prefetch;
    public final boolean delayErrors;

    public TypedDispatcher(ValueObserver downstream, Object mapper, int prefetch, boolean delayErrors) {
        this.downstream = downstream;
        this.mapper = mapper;
        this.prefetch = prefetch;
        this.delayErrors = delayErrors;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DialogUtils.setOnce(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(Object value) {
        Object next;
        try {
            next = FunctionSubscriber.invoke(mapper, value);
            if (next == null) {
                throw new NullPointerException("The mapper returned a null value");
            }
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            downstream.onError(e);
            return;
        }
        if (isDisposed()) {
            return;
        }
        if (next instanceof Deferred) {
            ((Deferred) next).subscribe(new Inner());
        } else {
            downstream.onSuccess(next);
        }
    }

    @Override
    public void onError(Throwable error) {
        downstream.onError(error);
    }

    @Override
    public void dispose() {
        DialogUtils.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DialogUtils.isDisposed(get());
    }

    final class Inner implements ValueObserver {
        @Override
        public void onSubscribe(Disposable d) {
            DialogUtils.replace(TypedDispatcher.this, d);
        }

        @Override
        public void onSuccess(Object value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
        }
    }
}
