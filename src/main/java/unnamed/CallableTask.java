package unnamed;

import java.util.concurrent.Callable;

/**
 * A Deferred built from its source object; the mode says what the source is (see Deferred).
 */
public final class CallableTask<T> extends Deferred<T> {
    public CallableTask(Object source, int mode) {
        super(source, mode);
    }

    public CallableTask(Callable<? extends T> source, int mode) {
        super(source, mode);
    }
}
