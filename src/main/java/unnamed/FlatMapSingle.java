package unnamed;

/**
 * A ChainedDeferred: the step runs on the source's value, and its result (a value or the next
 * Deferred) is the outcome.
 */
public final class FlatMapSingle extends ChainedDeferred {
    public FlatMapSingle(Deferred upstream, Object step, int mode) {
        super(upstream, step, mode);
    }
}
