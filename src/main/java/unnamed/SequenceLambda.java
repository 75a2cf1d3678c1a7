package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;

/**
 * The small functions SequencesKt passes around: kind 2 gives a Sequence's (or Iterable's)
 * iterator, 3 returns its argument, 4 tests for null.
 */
public final class SequenceLambda extends Lambda implements Function1 {
    public final int kind;

    public SequenceLambda(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object it) {
        switch (kind) {
            case 2:
                if (it instanceof Sequence) {
                    return ((Sequence) it).iterator();
                }
                return ((Iterable) it).iterator();
            case 3:
                return it;
            default:
                return it == null;
        }
    }
}
