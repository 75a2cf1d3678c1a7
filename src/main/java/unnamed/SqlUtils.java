package unnamed;

import android.database.sqlite.SQLiteException;

/**
 * Helpers shared by the connection and statement wrappers.
 */
public final class SqlUtils {
    private SqlUtils() {
    }

    /**
     * Always throws; the code is SQLite's result code (21 misuse, 25 range), so callers report
     * failures the way the native driver does.
     */
    public static void throwSqliteError(int code, String message) {
        throw new SQLiteException("Error code: " + code + ", message: " + message);
    }

    /** Runs one statement that returns no rows (a PRAGMA, DDL or write) and closes it. */
    public static void executeSql(SQLiteConnection connection, String sql) {
        SqliteStatement statement = connection.prepare(sql);
        try {
            statement.step();
        } finally {
            try {
                statement.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new SQLiteException("Error closing statement: " + sql, e);
            }
        }
    }
}
