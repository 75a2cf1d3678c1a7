package unnamed;

/**
 * A ChainedDeferred: the step runs on the source's value, and its result is the outcome.
 */
public final class MappedEmitter extends ChainedDeferred {
    public MappedEmitter(Deferred upstream, Object step, int mode) {
        super(upstream, step, mode);
    }
}
