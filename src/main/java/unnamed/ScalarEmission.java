package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands one known value to an observer: onNext then onComplete, once, unless the observer disposed
 * it first. The state moves from START to ON_NEXT to ON_COMPLETE; a dispose jumps to ON_COMPLETE.
 */
public final class ScalarEmission extends AtomicInteger implements Disposable, Runnable {
    static final int START = 0;
    static final int ON_NEXT = 2;
    static final int ON_COMPLETE = 3;

    public final Observer observer;
    public final Object value;

    public ScalarEmission(Observer observer, Object value) {
        this.observer = observer;
        this.value = value;
    }

    @Override
    public void run() {
        // Only the first run emits; a second run or one after dispose finds the state moved on.
        if (get() == START && compareAndSet(START, ON_NEXT)) {
            this.observer.onNext(this.value);
            if (get() == ON_NEXT) {
                lazySet(ON_COMPLETE);
                this.observer.onComplete();
            }
        }
    }

    @Override
    public void dispose() {
        set(ON_COMPLETE);
    }

    @Override
    public boolean isDisposed() {
        return get() == ON_COMPLETE;
    }
}
