/*
 * Each bind method routes a null value to bindNull and passes any other value to the matching
 * typed bind on the wrapped SupportSQLiteStatement. Booleans reuse bindLong, so they follow the
 * same null rule.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.cash.sqldelight.db.SqlPreparedStatement;

/**
 * Binds SQLDelight's arguments to a compiled Android statement. SQLDelight counts arguments from
 * 0 and SQLite from 1; a null value binds SQL NULL.
 */
public final class PreparedStatementWrapper implements SqlPreparedStatement {
    public final SupportSQLiteStatement statement;

    public PreparedStatementWrapper(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void bindBytes(int index, byte[] bytes) {
        if (bytes == null) {
            // SQLDelight index 2, for example, binds SQLite parameter ?3. The same shift is used
            // in every bind method.
            this.statement.bindNull(index + 1);
        } else {
            this.statement.bindBlob(index + 1, bytes);
        }
    }

    @Override
    public void bindLong(int index, Long value) {
        if (value == null) {
            this.statement.bindNull(index + 1);
        } else {
            this.statement.bindLong(index + 1, value.longValue());
        }
    }

    @Override
    public void bindDouble(int index, Double value) {
        if (value == null) {
            this.statement.bindNull(index + 1);
        } else {
            this.statement.bindDouble(index + 1, value.doubleValue());
        }
    }

    @Override
    public void bindString(int index, String value) {
        if (value == null) {
            this.statement.bindNull(index + 1);
        } else {
            this.statement.bindString(index + 1, value);
        }
    }

    @Override
    public void bindBoolean(int index, Boolean value) {
        // Booleans are stored as integers: true binds 1 and false binds 0. Null goes through
        // bindLong's null branch and binds SQL NULL.
        bindLong(index, value == null ? null : Long.valueOf(value.booleanValue() ? 1L : 0L));
    }

    /** Runs the statement and gives the number of rows it changed. */
    public long execute() {
        // The int row count from executeUpdateDelete widens to the long that callers receive.
        return this.statement.executeUpdateDelete();
    }
}
