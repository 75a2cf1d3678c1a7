package unnamed;

/**
 * The part of both lists still to be compared: old items [oldStart, oldEnd) against new items
 * [newStart, newEnd). The bounds are public and mutable so a range can be reused for another
 * part.
 */
public final class DiffRange {
    public int oldStart;
    public int oldEnd;
    public int newStart;
    public int newEnd;

    public int oldSize() {
        return this.oldEnd - this.oldStart;
    }

    public int newSize() {
        return this.newEnd - this.newStart;
    }
}
