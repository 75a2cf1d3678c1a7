/*
 * Read-only list over a fixed array of enum constants, exposed as Kotlin enum entries. Lookups
 * rely on a constant's ordinal being equal to its index in the array, so indexOf, lastIndexOf and
 * contains each do one array read instead of a scan. The array is held as given.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import java.io.Serializable;
import java.util.RandomAccess;

public final class EnumArrayList extends BaseList implements EnumEntries, RandomAccess, Serializable {
    public final Enum[] entries;

    public EnumArrayList(Enum[] entries) {
        super(0);
        Intrinsics.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final Object get(int i) {
        Enum[] enumArr = this.entries;
        int length = enumArr.length;
        // Out-of-range indexes throw IndexOutOfBoundsException, with both the index and the size
        // in the message.
        if (i < 0 || i >= length) {
            throw new IndexOutOfBoundsException(HashCombiner.joinInts(i, length, "index: ", ", size: "));
        }
        return enumArr[i];
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        int ordinal = entry.ordinal();
        // getOrNull gives null for an ordinal past the end, and the identity check rejects a
        // constant of another enum whose ordinal happens to fit. For example, ordinal 2 in a
        // three-entry array matches only if entries[2] is that same constant.
        if (((Enum) ArraysKt.getOrNull(this.entries, ordinal)) == entry) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        // Each constant appears at its ordinal only, so the last index is the same as the first.
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        int ordinal = entry.ordinal();
        if (((Enum) ArraysKt.getOrNull(this.entries, ordinal)) == entry) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum entry = (Enum) element;
        Enum[] enumArr = this.entries;
        return ((Enum) ArraysKt.getOrNull(enumArr, entry.ordinal())) == entry;
    }
}
