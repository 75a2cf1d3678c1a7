package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * An Iterable read as a sequence: each iterator() starts a new pass over it.
 */
public final class IterableSequence implements Sequence {
    public final Iterable source;

    public IterableSequence(Iterable source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return source.iterator();
    }
}
