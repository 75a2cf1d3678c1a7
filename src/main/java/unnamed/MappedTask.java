package unnamed;

/**
 * A ChainedDeferred: the step runs on the source's value, and its result is the outcome.
 */
public final class MappedTask extends ChainedDeferred {
    public MappedTask(Deferred upstream, Object step, int mode) {
        super(upstream, step, mode);
    }
}
