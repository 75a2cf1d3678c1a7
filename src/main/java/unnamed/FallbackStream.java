package unnamed;

import java.util.concurrent.Callable;

/**
 * Replaces an error of the source by one last value and completion. The fallback is a Callable
 * (its result is the value) or a function given the error. The mode is kept for the callers.
 */
public final class FallbackStream<T> extends EmitterBase<T> {
    public final Object fallback;
    public final int mode;

    public FallbackStream(ObservableStream<T> source, Object fallback, int mode) {
        super(source);
        this.fallback = fallback;
        this.mode = mode;
    }

    @Override
    public void subscribe(final Observer observer) {
        upstream.subscribeObserver(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(Object value) {
                observer.onNext(value);
            }

            @Override
            public void onError(Throwable error) {
                Object value;
                try {
                    value = fallback instanceof Callable ? ((Callable) fallback).call() : FunctionSubscriber.invoke(fallback, error);
                    if (value == null) {
                        throw new NullPointerException("The fallback returned a null value");
                    }
                } catch (Throwable e) {
                    ErrorReporter.throwIfFatal(e);
                    RuntimeException both = new RuntimeException(e);
                    both.addSuppressed(error);
                    observer.onError(both);
                    return;
                }
                observer.onNext(value);
                observer.onComplete();
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }
}
