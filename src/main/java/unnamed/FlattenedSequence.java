/*
 * Flattens a sequence lazily: the iterator pulls one source element at a time, turns it into a
 * container and then into an iterator, and drains that inner iterator before pulling the next
 * source element.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * For each source element, transformer gives a container and iteratorOf its iterator; the
 * containers' elements are read one after another.
 */
public final class FlattenedSequence implements Sequence {
    public final Sequence source;
    public final Function1 transformer;
    public final Function1 iteratorOf;

    public FlattenedSequence(Sequence source, Function1 transformer, Function1 iteratorOf) {
        this.source = source;
        this.transformer = transformer;
        this.iteratorOf = iteratorOf;
    }

    @Override
    public Iterator iterator() {
        final Iterator outer = source.iterator();
        return new Iterator() {
            // Iterator over the current container; null until the first source element is pulled.
            Iterator inner;

            boolean ensure() {
                // Loops past empty containers, so with containers [], [] and [x] one hasNext call
                // pulls three source elements before answering true.
                while (inner == null || !inner.hasNext()) {
                    if (!outer.hasNext()) {
                        return false;
                    }
                    inner = (Iterator) iteratorOf.invoke(transformer.invoke(outer.next()));
                }
                return true;
            }

            @Override
            public boolean hasNext() {
                return ensure();
            }

            @Override
            public Object next() {
                // A call past the end throws here instead of reaching into an exhausted inner
                // iterator.
                if (!ensure()) {
                    throw new NoSuchElementException();
                }
                return inner.next();
            }
        };
    }
}
