/*
 * Fixed-size List view over an existing int array that boxes each element on read. Size,
 * emptiness, get and the three search methods all read the array directly, and the array is stored
 * without copying, so later writes to it show through the list.
 */
package unnamed;

import java.util.RandomAccess;

public final class IntArrayList extends BaseList implements RandomAccess {

    public final int[] values;

    public IntArrayList(int[] array) {
        super(0);
        this.values = array;
    }

    @Override
    public final int getSize() {
        return this.values.length;
    }

    @Override
    public final boolean contains(Object obj) {
        // Only Integer arguments can match, so a Long or Short holding the same number returns
        // false.
        if (!(obj instanceof Integer)) {
            return false;
        }
        int value = ((Number) obj).intValue();
        int[] array = this.values;
        Intrinsics.checkNotNullParameter(array, "<this>");
        int length = array.length;
        // Linear scan that stops at the first match or sets i to -1 when none is found; e.g.
        // looking for 5 in [3,5,5] stops at i=1.
        int i = 0;
        while (true) {
            if (i >= length) {
                i = -1;
                break;
            }
            if (value == array[i]) {
                break;
            }
            i++;
        }
        return i >= 0;
    }

    @Override
    public final Object get(int i) {
        // An index outside the array throws ArrayIndexOutOfBoundsException from the array access
        // itself.
        return Integer.valueOf(this.values[i]);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Integer)) {
            return -1;
        }
        int value = ((Number) obj).intValue();
        int[] array = this.values;
        Intrinsics.checkNotNullParameter(array, "<this>");
        int i = 0;
        int length = array.length;
        while (true) {
            if (i >= length) {
                return -1;
            }
            if (value == array[i]) {
                return i;
            }
            i++;
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.values.length == 0;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Integer)) {
            return -1;
        }
        int value = ((Number) obj).intValue();
        int[] array = this.values;
        Intrinsics.checkNotNullParameter(array, "<this>");
        // Scans from the end so the last occurrence wins: 5 in [3,5,5] gives 2, while indexOf
        // gives 1.
        for (int length = array.length - 1; length >= 0; length--) {
            if (value == array[length]) {
                return length;
            }
        }
        return -1;
    }
}
