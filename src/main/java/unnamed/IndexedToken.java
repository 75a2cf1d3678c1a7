package unnamed;

/**
 * A marker value compared by identity (such as "no result yet" or "failed"); the index only
 * names it in debug output.
 */
public final class IndexedToken {
    public final int index;

    public IndexedToken(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "<" + index + ">";
    }
}
