package unnamed;

/**
 * A Deferred built from its source object; the mode says what the source is (see Deferred).
 */
public class CallableSingle<T> extends Deferred<T> {
    public CallableSingle(Object source, int mode) {
        super(source, mode);
    }
}
