/*
 * Each subscription resolves the seed, emits it as soon as the upstream subscribes, then emits one
 * accumulated value per upstream value, with every result kept in current for the next step. A
 * seed or accumulator failure ends the stream with onError, and the done flag drops any signal
 * after the first terminal one.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Emits the seed first, then after each source value the accumulator's result of the previous
 * emission and that value.
 */
public final class ScanStream<T> extends EmitterBase<T> {
    public final Object seed;
    public final ThrowingBiFunction<? super T, ? super T, ? extends T> accumulator;

    public ScanStream(ObservableStream<T> source, Object seed, ThrowingBiFunction<? super T, ? super T, ? extends T> accumulator) {
        super(source);
        this.seed = seed;
        this.accumulator = accumulator;
    }

    @Override
    public void subscribe(final Observer observer) {
        final Object initial;
        try {
            // A Callable seed is called anew on every subscribe, so each subscriber starts from
            // its own initial state.
            initial = seed instanceof Callable ? ((Callable) seed).call() : seed;
            if (initial == null) {
                throw new NullPointerException("The seed supplied is null");
            }
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            // The observer must receive onSubscribe before onError; no upstream subscription
            // exists yet, so an empty handle stands in.
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(e);
            return;
        }
        upstream.subscribeObserver(new Observer() {
            Object current = initial;
            Disposable handle;
            boolean done;

            @Override
            public void onSubscribe(Disposable d) {
                handle = d;
                observer.onSubscribe(d);
                // The seed goes out before any upstream value; with seed 0, a summing accumulator
                // and values 1, 2, 3, the observer sees 0, 1, 3, 6.
                observer.onNext(current);
            }

            @Override
            public void onNext(Object value) {
                if (done) {
                    return;
                }
                Object next;
                try {
                    next = ((ThrowingBiFunction) accumulator).apply(current, value);
                    if (next == null) {
                        throw new NullPointerException("The accumulator returned a null value");
                    }
                } catch (Throwable e) {
                    ErrorReporter.throwIfFatal(e);
                    // Disposing the upstream stops further values, and onError then sets done so
                    // anything still arriving is dropped.
                    handle.dispose();
                    onError(e);
                    return;
                }
                current = next;
                observer.onNext(next);
            }

            @Override
            public void onError(Throwable error) {
                if (done) {
                    // A second error cannot reach the observer after termination, so it goes to
                    // the global handler instead.
                    GlobalPlugins.onError(error);
                    return;
                }
                done = true;
                observer.onError(error);
            }

            @Override
            public void onComplete() {
                if (!done) {
                    done = true;
                    observer.onComplete();
                }
            }
        });
    }
}
