package unnamed;

import java.util.function.ToLongFunction;

/**
 * Sort keys of list items. Kind 4 is the time of a wallet activity result, so the results of
 * several wallets can be merged newest first.
 */
public final class SortKeys implements ToLongFunction<Object> {
    public final int kind;

    public SortKeys(int kind) {
        this.kind = kind;
    }

    @Override
    public long applyAsLong(Object item) {
        return ((TimedResult) item).timestamp;
    }
}
