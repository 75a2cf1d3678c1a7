/*
 * Delivers a single value to an Observer either directly or, once fusion is requested, by parking
 * it for the downstream to poll, with the integer state held by the superclass.
 */
package unnamed;

/*
 * State values: 2 delivered directly, 4 disposed, 8 fused mode requested,
 * 16 value waiting to be polled, 32 value consumed or cleared.
 */
public class FusedObserver extends BasicIntQueueDisposable {
    public final Observer observer;
    public Object value;

    @Override
    public final int Q(int mode) {
        // Only mode bit 2 is accepted; anything else answers 0, meaning no fusion.
        if ((mode & 2) != 0) {
            lazySet(8);
            return 2;
        }
        return 0;
    }

    public FusedObserver(Observer observer) {
        this.observer = observer;
    }

    public void onNext(Object value) {
        emit(value);
    }

    @Override
    public final boolean c() {
        return get() == 4;
    }

    @Override
    public final void clear() {
        lazySet(32);
        this.value = null;
    }

    public final void emit(Object value) {
        int state = get();
        // Mask 54 covers states 2, 4, 16 and 32, so only states 0 and 8 emit; repeated values and
        // values after dispose are dropped.
        if ((state & 54) == 0) {
            Observer observer = this.observer;
            if (state == 8) {
                this.value = value;
                lazySet(16);
                observer.onNext(null);
            } else {
                lazySet(2);
                observer.onNext(value);
            }
            // Completion is skipped if the observer disposed during onNext.
            if (get() != 4) {
                observer.onComplete();
            }
        }
    }

    @Override
    public void dispose() {
        set(4);
        this.value = null;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public final Object poll() {
        if (get() != 16) {
            return null;
        }
        Object value = this.value;
        this.value = null;
        lazySet(32);
        return value;
    }
}
