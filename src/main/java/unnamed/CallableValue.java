package unnamed;

import java.util.concurrent.Callable;

/**
 * A Deferred built from its source object; the mode says what the source is (see Deferred).
 */
public final class CallableValue<T> extends Deferred<T> {
    public CallableValue(Object source, int mode) {
        super(source, mode);
    }

    public CallableValue(Callable<? extends T> source, int mode) {
        super(source, mode);
    }
}
