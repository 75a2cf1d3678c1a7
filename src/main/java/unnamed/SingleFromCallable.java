package unnamed;

import java.util.concurrent.Callable;

/**
 * A Deferred built from its source object; the mode says what the source is (see Deferred).
 */
public class SingleFromCallable<T> extends Deferred<T> {
    public SingleFromCallable(Object source, int mode) {
        super(source, mode);
    }

    public SingleFromCallable(Callable<? extends T> source, int mode) {
        super(source, mode);
    }
}
