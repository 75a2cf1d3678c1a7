package unnamed;

import java.util.concurrent.Callable;

/**
 * A Deferred built from its source object; the mode says what the source is (see Deferred).
 */
public class hu3<T> extends Deferred<T> {
    public hu3(Object source, int mode) {
        super(source, mode);
    }

    public hu3(Callable<? extends T> source, int mode) {
        super(source, mode);
    }
}
