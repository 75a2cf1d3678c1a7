package unnamed;

/**
 * How an outermost transaction takes its database locks; nested transactions are savepoints and
 * take none of their own.
 */
public enum TransactionMode {
    /** Locks are taken by the first read or write. */
    DEFERRED("BEGIN DEFERRED TRANSACTION"),
    /** The write lock is taken at once. */
    IMMEDIATE("BEGIN IMMEDIATE TRANSACTION"),
    /** Other connections can neither read nor write until the end. */
    EXCLUSIVE("BEGIN EXCLUSIVE TRANSACTION");

    public final String beginSql;

    TransactionMode(String beginSql) {
        this.beginSql = beginSql;
    }
}
