package unnamed;

/**
 * Subscribes the source with a wrapper chosen by mode. The downstream observer itself is never
 * subscribed directly.
 */
public final class BranchingEmitter extends Deferred {
    public final int mode;
    public final Object mapper;
    public final Deferred source;

    public BranchingEmitter(Deferred source, Object mapper, int mode) {
        super();
        this.mode = mode;
        this.mapper = mapper;
        this.source = source;
    }

    @Override
    public final void dispatch(ValueObserver downstream) {
        switch (this.mode) {
            // A step may answer with a value or with a further call (the Solana swap's quote, then
            // its transaction), whose outcome is handed on.
            case 0:
            case 1: {
                TypedDispatcher dispatcher = new TypedDispatcher(downstream, mapper, 4, false);
                source.subscribe(dispatcher);
                return;
            }
            // Any mode other than 0 or 1, negatives included, uses mapped observer variant 1.
            default: {
                MappedObserver observer = new MappedObserver(1, mapper, downstream);
                source.subscribe(observer);
                return;
            }
        }
    }
}
