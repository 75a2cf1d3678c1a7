package unnamed;

import java.util.concurrent.Callable;

/**
 * A Deferred built from its source object; the mode says what the source is (see Deferred).
 */
public class CallableDeferred<T> extends Deferred<T> {
    public CallableDeferred(Object source, int mode) {
        super(source, mode);
    }

    public CallableDeferred(Callable<? extends T> source, int mode) {
        super(source, mode);
    }
}
