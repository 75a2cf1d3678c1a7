/*
 * Wraps a SupportSQLiteDatabase as a connection. prepare chooses between a row-returning query
 * statement and a writable statement from the start of the SQL text, and close closes the wrapped
 * database.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.IOException;
import java.util.Locale;

public final class SupportSqliteConnection implements SQLiteConnection {
    public final SupportSQLiteDatabase db;

    public SupportSqliteConnection(SupportSQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public final void close() throws IOException {
        this.db.close();
    }

    @Override
    public final SqlStatement prepare(String sql) {
        SupportSQLiteDatabase db = this.db;
        String trimmed = kotlin.text.StringsKt.trim((CharSequence) sql).toString();
        // Text shorter than three characters after trimming is prepared as writable.
        if (trimmed.length() >= 3) {
            String prefix = trimmed.substring(0, 3).toUpperCase(Locale.ROOT);
            // PRAGMA, SELECT and WITH statements return rows and are prepared as queries
            if (prefix.equals("PRA") || prefix.equals("SEL") || prefix.equals("WIT")) {
                // The untrimmed sql is passed on, since trimming only serves the classification;
                // all binding arrays start empty.
                QueryStatement statement = new QueryStatement(db, sql);
                statement.bindingTypes = new int[0];
                statement.longBindings = new long[0];
                statement.doubleBindings = new double[0];
                statement.stringBindings = new String[0];
                statement.blobBindings = new byte[0][];
                return statement;
            }
        }
        return new WritableSqlStatement(db, sql);
    }
}
