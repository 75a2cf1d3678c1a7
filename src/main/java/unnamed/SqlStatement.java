package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A statement on a SupportSQLiteDatabase. Once closed, every call fails with SQLite's misuse code.
 */
public abstract class SqlStatement implements SqliteStatement {
    public final SupportSQLiteDatabase db;
    public final String sql;
    public boolean closed;

    public SqlStatement(SupportSQLiteDatabase db, String sql) {
        this.db = db;
        this.sql = sql;
    }

    public final void checkNotClosed() {
        if (this.closed) {
            SqlUtils.throwSqliteError(21, "statement is closed");
        }
    }
}
