package unnamed;

/**
 * A ChainedDeferred under the name the send screens use.
 */
public final class MappedSingle extends ChainedDeferred {
    public MappedSingle(Deferred upstream, Object step, int mode) {
        super(upstream, step, mode);
    }
}
