package unnamed;

/**
 * A ChainedDeferred: the step runs on the source's value, and its result is the outcome.
 */
public final class SingleStep extends ChainedDeferred {
    public SingleStep(Deferred upstream, Object step, int mode) {
        super(upstream, step, mode);
    }
}
