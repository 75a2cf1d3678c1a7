package unnamed;

/**
 * Runs step after the source succeeds: its result, a value or the next Deferred, is this
 * Deferred's outcome (see TypedDispatcher). The mode is kept for the callers; every mode chains
 * the same way.
 */
public class ChainedDeferred extends Deferred {
    public final Deferred upstream;
    public final Object step;

    public ChainedDeferred(Deferred upstream, Object step, int mode) {
        super(null, mode);
        this.upstream = upstream;
        this.step = step;
    }

    @Override
    public void dispatch(ValueObserver observer) {
        upstream.subscribe(new TypedDispatcher(observer, step, 1, false));
    }
}
