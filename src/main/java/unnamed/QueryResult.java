package unnamed;

/**
 * The columns a query returned: their names and values, and which window of rows they cover.
 */
public final class QueryResult {
    public final String[] names;
    public final ColumnValue[] values;
    public final int index;
    public final int count;

    public QueryResult(String[] names, ColumnValue[] values, int index, int count) {
        this.names = names;
        this.values = values;
        this.index = index;
        this.count = count;
    }
}
