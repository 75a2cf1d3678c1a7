package unnamed;

import kotlin.sequences.Sequence;

/**
 * A sequence that can skip elements by itself, so repeated drops add up instead of nesting.
 */
public interface DroppableSequence extends Sequence {
    Sequence drop(int n);
}
