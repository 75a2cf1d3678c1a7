/*
 * Iterates once over the single value held by a ModCountList. It fails fast when the list's
 * modification count no longer matches the count read at construction. next returns the value
 * once, and remove clears the owner.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ValueIterator implements Iterator {
    public final int expectedModCount;
    public final ModCountList owner;
    public boolean consumed = false;

    public ValueIterator(ModCountList ownerList) {
        this.owner = ownerList;
        this.expectedModCount = ModCountList.readModCount(ownerList);
    }

    /**
     * Compares the owner's current count with the snapshot taken in the constructor; any change in
     * between throws ConcurrentModificationException naming both counts.
     */
    public final void checkModCount() {
        ModCountList modCountList = this.owner;
        if (ModCountList.getModCount(modCountList) != this.expectedModCount) {
            throw new ConcurrentModificationException("ModCount: " + ModCountList.currentModCount(modCountList) + "; expected: " + this.expectedModCount);
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.consumed) {
            throw new NoSuchElementException();
        }
        // consumed is set before the check, so after a ConcurrentModificationException hasNext is
        // false and a second next throws NoSuchElementException.
        this.consumed = true;
        checkModCount();
        return this.owner.value;
    }

    @Override // java.util.Iterator
    public final void remove() {
        checkModCount();
        this.owner.clear();
    }
}
