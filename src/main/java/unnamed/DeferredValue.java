package unnamed;

import java.util.concurrent.Callable;

/**
 * A Deferred built from its source object; the mode says what the source is (see Deferred).
 */
public final class DeferredValue<T> extends Deferred<T> {
    public DeferredValue(Object source, int mode) {
        super(source, mode);
    }

    public DeferredValue(Callable<? extends T> source, int mode) {
        super(source, mode);
    }
}
