package unnamed;

/**
 * A ChainedDeferred that can also stand as the step of an earlier Deferred: applied to that
 * Deferred's value, it answers itself, so the chain (upstream, then step) runs once the earlier
 * one has succeeded. The kind is kept for the callers, as ChainedDeferred keeps its mode.
 */
public final class ChainedStep extends ChainedDeferred implements ThrowingFunction<Object, Deferred> {

    public ChainedStep(int kind, Deferred upstream, Object step) {
        super(upstream, step, kind);
    }

    @Override
    public Deferred apply(Object value) {
        return this;
    }
}
