/*
 * Holds column names, values, an index and a count; the QueryResult constructor takes all four
 * from it, and the arrays are shared with that result, not copied.
 */
package unnamed;

/**
 * Copies the column names and values of a {@link QueryResult}.
 */
public final class ResultTable {
    public final String[] names;
    public final ColumnValue[] values;
    public final int index;
    public final int count;

    /**
     * Built without a source result, so index and count are fixed at 0.
     */
    public ResultTable(String[] names, ColumnValue[] values) {
        this.index = 0;
        this.count = 0;
        this.names  = names;
        this.values = values;
    }

    public ResultTable(QueryResult r) {
        this.index  = r.index;
        this.count  = r.count;
        this.names  = r.names;
        this.values = r.values;
    }
}
