package unnamed;

/**
 * The value one column holds in a query result; null stands for a SQL NULL.
 */
public final class ColumnValue {
    public final Object value;

    public ColumnValue(Object value) {
        this.value = value;
    }
}
