package unnamed;

import java.util.concurrent.Callable;

/**
 * A Deferred built from its source object; the mode says what the source is (see Deferred).
 */
public class CallableSingle<T> extends Deferred<T> {
    public CallableSingle(Object source, int mode) {
        super(source, mode);
    }

    public CallableSingle(Callable<? extends T> source, int mode) {
        super(source, mode);
    }
}
