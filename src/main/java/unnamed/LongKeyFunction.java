package unnamed;

import android.util.Pair;

import java.util.function.ToLongFunction;

/**
 * Sort keys of list items. Kind 5 is the timestamp of a (timestamp, price) chart point.
 */
public final class LongKeyFunction implements ToLongFunction<Object> {
    public final int kind;

    public LongKeyFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public long applyAsLong(Object item) {
        return (Long) ((Pair) item).first;
    }
}
