package unnamed;

/**
 * A ChainedDeferred that passes the source's value on and hands an error to the step, whose
 * result (a value or the Deferred to switch to) is delivered instead: the status polls turn a
 * lookup that never settled into a placeholder status.
 */
public final class MappedEmitter extends ChainedDeferred {
    public MappedEmitter(Deferred upstream, Object step, int mode) {
        super(upstream, step, mode);
    }

    @Override
    public void dispatch(ValueObserver observer) {
        new ChainedSingle(upstream, step, (Object) null).dispatch(observer);
    }
}
