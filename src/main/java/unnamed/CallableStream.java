/*
 * Subscribing first hands the observer a Deferred.Flag as its disposable, then calls the callable
 * on the subscribing thread and sends either onNext followed by onComplete, or a single onError.
 * The flag is checked before each signal, so disposing from inside a callback stops the signals
 * after it.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * A stream of the one value the callable returns when subscribed; null or a thrown error fails it.
 */
public final class CallableStream<T> extends ObservableStream<T> {
    public final Callable<? extends T> callable;

    public CallableStream(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribe(Observer observer) {
        Deferred.Flag flag = new Deferred.Flag();
        observer.onSubscribe(flag);
        if (flag.isDisposed()) {
            return;
        }
        Object value;
        try {
            value = callable.call();
            if (value == null) {
                throw new NullPointerException("Callable returned a null value.");
            }
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            if (!flag.isDisposed()) {
                observer.onError(e);
            } else {
                // The observer disposed before the failure arrived, so it has no receiver; the
                // error goes to the global handler instead of being dropped.
                GlobalPlugins.onError(e);
            }
            return;
        }
        if (!flag.isDisposed()) {
            observer.onNext(value);
            if (!flag.isDisposed()) {
                observer.onComplete();
            }
        }
    }
}
