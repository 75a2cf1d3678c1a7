package unnamed;

import java.util.function.ToLongFunction;

/**
 * Sort keys of list items. Kind 1 is the time of an activity entry, so merged TRON and Solana
 * activity can be put newest first.
 */
public final class LongKeySelector implements ToLongFunction<Object> {
    public final int kind;

    public LongKeySelector(int kind) {
        this.kind = kind;
    }

    @Override
    public long applyAsLong(Object item) {
        return ((ExplorerLinkData) item).timestamp;
    }
}
