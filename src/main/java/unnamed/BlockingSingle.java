package unnamed;

import java.util.concurrent.Callable;

/**
 * A Deferred built from its source object; the mode says what the source is (see Deferred).
 */
public class BlockingSingle<T> extends Deferred<T> {
    public BlockingSingle(Object source, int mode) {
        super(source, mode);
    }

    public BlockingSingle(Callable<? extends T> source, int mode) {
        super(source, mode);
    }

    /**
     * The last value of the stream (mode 4).
     */
    public BlockingSingle(ObservableStream source) {
        super(source, 4);
    }
}
