package unnamed;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Iterates the pieces of a text between delimiters (SourceSequence kind 0). The match function
 * gets the text and the index to search from and returns the next delimiter as (index, length),
 * or null when there is none; each piece is the range of indices before the delimiter.
 */
public final class RangesIterator extends ReadAheadIterator {
    public final SourceSequence owner;
    public int currentStartIndex;
    public int nextSearchIndex;

    public RangesIterator(SourceSequence owner) {
        this.owner = owner;
    }

    void calcNext() {
        CharSequence input = (CharSequence) owner.source;
        if (nextSearchIndex < 0) {
            nextState = 0;
            nextItem = null;
            return;
        }
        int lastIndex = input.length() - 1;
        if (nextSearchIndex > input.length()) {
            nextItem = new IntRange(currentStartIndex, lastIndex);
            nextSearchIndex = -1;
        } else {
            Pair match = (Pair) ((Function2) owner.transformOrComparator).invoke(input, nextSearchIndex);
            if (match == null) {
                nextItem = new IntRange(currentStartIndex, lastIndex);
                nextSearchIndex = -1;
            } else {
                int index = (Integer) match.getFirst();
                int length = (Integer) match.getSecond();
                nextItem = RangesKt.until(currentStartIndex, index);
                currentStartIndex = index + length;
                nextSearchIndex = currentStartIndex + (length == 0 ? 1 : 0);
            }
        }
        nextState = 1;
    }
}
