/*
 * Read-only view over a range of a backing Kotlin list. Indexes are shifted by the offset into the
 * backing list, and no elements are copied.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class SubList extends kotlin.collections.AbstractList implements RandomAccess {
    public final kotlin.collections.AbstractList backing;
    public final int offset;
    public final int size;

    public SubList(kotlin.collections.AbstractList a3Var, int i, int i2) {
        super();
        this.backing = a3Var;
        this.offset = i;
        // The range is validated against the backing list's size; offset 2 and end 5 on a list of
        // 8 give size 3.
        ErrorMessageFormatter.checkRange(i, i2, a3Var.size());
        this.size = i2 - i;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int i) {
        int i2 = this.size;
        // Bounds come from this view's size, not the backing list, so index 3 fails on a size-3
        // view even when the backing list is longer.
        if (i >= 0 && i < i2) {
            return this.backing.get(this.offset + i);
        }
        throw new IndexOutOfBoundsException(HashCombiner.concat(i, i2, "index: ", ", size: "));
    }

    @Override
    public final List<Object> subList(int i, int i2) {
        ErrorMessageFormatter.checkRange(i, i2, this.size);
        kotlin.collections.AbstractList a3Var = this.backing;
        int i3 = this.offset;
        // Offsets are added so the new view points straight into the original backing list;
        // subList(1, 3) of a view at offset 2 covers backing indexes 3 to 5.
        return new SubList(a3Var, i + i3, i2 + i3);
    }
}
