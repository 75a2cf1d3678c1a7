package unnamed;

/**
 * A ChainedDeferred: the step runs on the source's value, and its result is the outcome.
 */
public final class MappedValue extends ChainedDeferred {
    public MappedValue(Deferred upstream, Object step, int mode) {
        super(upstream, step, mode);
    }
}
