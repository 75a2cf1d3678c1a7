/*
 * Runs update-style SQL on an Android SQLite database and keeps compiled statements in a map by
 * identifier. execute is synchronized, so only one thread at a time binds and runs a cached
 * statement.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * DatabaseDriver over an Android SQLite database. Statements given an identifier are kept
 * compiled for the next run.
 */
public final class DatabaseDriverImpl implements DatabaseDriver {
    public final SQLiteDatabase database;
    private final Map<Integer, SQLiteStatement> statements = new HashMap<>();

    public DatabaseDriverImpl(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public synchronized long execute(Integer identifier, String sql, Function1 binder) {
        // A null identifier skips the cache, so the SQL is compiled again on each call.
        SQLiteStatement statement = identifier == null ? null : statements.get(identifier);
        if (statement == null) {
            statement = database.compileStatement(sql);
            if (identifier != null) {
                statements.put(identifier, statement);
            }
        }
        try {
            // A cached statement still holds the previous call's bindings, so they are cleared
            // before the binder sets new ones.
            statement.clearBindings();
            if (binder != null) {
                binder.invoke(statement);
            }
            return statement.executeUpdateDelete();
        } finally {
            // Only statements without an identifier are closed; cached ones stay open for later
            // calls.
            if (identifier == null) {
                statement.close();
            }
        }
    }
}
