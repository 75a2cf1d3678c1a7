package unnamed;

/**
 * A position in the input of a parser: the character (or byte) offset from the start and the
 * 1-based line and column. Negative values stand for unknown.
 */
public final class ParserLocation {
    public static final ParserLocation NA = new ParserLocation(null, -1L, -1, -1);

    /** What is read (a file, a reader), for messages; may be null. */
    public final Object source;
    public final long offset;
    public final int line;
    public final int column;

    public ParserLocation(Object source, long offset, int line, int column) {
        this.source = source;
        this.offset = offset;
        this.line = line;
        this.column = column;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ParserLocation)) {
            return false;
        }
        ParserLocation that = (ParserLocation) other;
        return source == that.source && offset == that.offset && line == that.line && column == that.column;
    }

    @Override
    public int hashCode() {
        return (int) offset * 31 + line * 17 + column;
    }

    @Override
    public String toString() {
        return "[Source: " + (source == null ? "UNKNOWN" : source) + "; line: " + line + ", column: " + column + "]";
    }
}
