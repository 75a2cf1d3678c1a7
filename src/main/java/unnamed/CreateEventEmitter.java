/*
 * Passes a source's signals to one Observer: onNext forwards values only while not disposed, and
 * onError or onComplete reach the observer once and then dispose, so later signals are dropped.
 * The atomic reference it extends holds the resource set through setDisposable, and dispose and
 * isDisposed act on that slot through DialogUtils.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The emitter a Subscribable source gets for one Observer: it forwards signals until the observer
 * disposes or a terminal signal passed, and then disposes the resource the source set.
 */
public final class CreateEventEmitter extends AtomicReference<Disposable> implements ReactiveSubscriber, Disposable {
    public final Observer observer;

    public CreateEventEmitter(Observer observer) {
        this.observer = observer;
    }

    @Override
    public void onNext(Object value) {
        if (value == null) {
            // A null value is turned into an error instead of being forwarded, which ends the
            // stream.
            onError(new NullPointerException("onNext called with a null value."));
            return;
        }
        if (!isDisposed()) {
            observer.onNext(value);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (!tryError(error)) {
            // An error that comes after the end is not given to the observer but passed to
            // GlobalPlugins.
            GlobalPlugins.onError(error);
        }
    }

    @Override
    public boolean tryError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with a null Throwable.");
        }
        if (!isDisposed()) {
            try {
                observer.onError(error);
            } finally {
                dispose();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            try {
                observer.onComplete();
            } finally {
                dispose();
            }
        }
    }

    @Override
    public void setDisposable(Disposable disposable) {
        DialogUtils.set(this, disposable);
    }

    @Override
    public void dispose() {
        DialogUtils.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DialogUtils.isDisposed(get());
    }
}
