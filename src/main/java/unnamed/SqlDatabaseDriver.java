package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Runs SQL on an Android database, given either as an open helper (which opens it on first use)
 * or as an already open database.
 */
public final class SqlDatabaseDriver {
    public final SupportSQLiteOpenHelper openHelper;
    /** Opens the database on first read; see DispatchLambda case 0. */
    private final ResultSupplier databaseSupplier;
    private volatile SupportSQLiteDatabase database;

    public SqlDatabaseDriver(SupportSQLiteOpenHelper openHelper, SupportSQLiteDatabase database) {
        this.openHelper = openHelper;
        this.databaseSupplier = new DispatchLambda(0, this, database);
    }

    /** The writable database, opened once and then kept. */
    public SupportSQLiteDatabase database() {
        SupportSQLiteDatabase current = this.database;
        if (current == null) {
            synchronized (this) {
                current = this.database;
                if (current == null) {
                    current = (SupportSQLiteDatabase) this.databaseSupplier.invoke();
                    this.database = current;
                }
            }
        }
        return current;
    }

    /** A freshly compiled statement for sql; see DispatchLambda case 1. */
    public PreparedStatementWrapper prepare(String sql) {
        return (PreparedStatementWrapper) new DispatchLambda(1, this, sql).invoke();
    }
}
