package unnamed;

/**
 * One symbol of a range-coding table: the symbol's slots start at start and span count of the
 * table's entries; bits is the precision of the table the slots belong to.
 */
public final class ByteRange {
    public final short start;
    public final short count;
    public final int bits;

    public ByteRange(int start, int count, int bits) {
        this.start = (short) start;
        this.count = (short) count;
        this.bits = bits;
    }
}
