package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Iterates a generated sequence (SourceSequence kind 1): the first element comes from the source
 * function, each next one from applying the next function to the one before; null ends it.
 */
public final class GeneratorIterator implements Iterator {
    public final SourceSequence owner;
    public Object nextItem;
    /**
     * -2 not started, -1 next not computed, 0 done, 1 nextItem ready.
     */
    public int nextState = -2;

    public GeneratorIterator(SourceSequence owner) {
        this.owner = owner;
    }

    void calcNext() {
        if (nextState == -2) {
            nextItem = ((Function0) owner.source).invoke();
        } else {
            nextItem = ((Function1) owner.transformOrComparator).invoke(nextItem);
        }
        nextState = nextItem == null ? 0 : 1;
    }

    @Override
    public boolean hasNext() {
        if (nextState < 0) {
            calcNext();
        }
        return nextState == 1;
    }

    @Override
    public Object next() {
        if (nextState < 0) {
            calcNext();
        }
        if (nextState == 0) {
            throw new NoSuchElementException();
        }
        Object result = nextItem;
        nextState = -1;
        return result;
    }
}
