/*
 * Sparse object list addressed by position: set may write any index and grows the backing array as
 * needed, while get yields null for unwritten slots and indexes past the end.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public final class ObjectArrayList extends AbstractListBase {
    public Object[] elements;
    public int count;

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final void set(int index, Object element) {
        if (this.elements.length <= index) {
            // Length 4 and set(10) gives max(8, 11) = 11 slots; doubling wins when it is larger.
            this.elements = Arrays.copyOf(this.elements, Math.max(this.elements.length * 2, index + 1));
        }
        // count rises only when the slot held null, so overwriting an element keeps size
        // unchanged.
        if (this.elements[index] == null) {
            this.count++;
        }
        this.elements[index] = element;
    }

    @Override
    public final Object get(int index) {
        return kotlin.collections.ArraysKt.getOrNull(this.elements, index);
    }

    @Override
    public final Iterator iterator() {
        return new ObjectArrayListIterator(this);
    }
}
