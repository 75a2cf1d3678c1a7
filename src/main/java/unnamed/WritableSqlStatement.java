/*
 * SqlStatement for SQL that returns no rows, wrapping one compiled SupportSQLiteStatement: binds
 * go straight to it, step executes it, and every row accessor fails with error 21 "no row".
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;

public final class WritableSqlStatement extends SqlStatement
{
	public final SupportSQLiteStatement statement;
	
	@Override
	public final void reset() {}
	
	@Override
	public final String getString(int index)  {
		checkNotClosed();
		// No row ever exists, so the read methods all throw; throw null ends the method in case
		// the helper returns.
		SqlUtils.throwSqliteError(21, "no row");
		throw null;
	}
	
	@Override
	public final boolean step() {
		checkNotClosed();
		statement.execute();
		
		// false tells the caller there is no row to read after execution.
		return false;
	}
	
	@Override
	public final void bindBlob(int index, byte[] value) {
		checkNotClosed();
		statement.bindBlob(index, value);
	}
	
	@Override
	public final void bindLong(int index, long value) {
		checkNotClosed();
		statement.bindLong(index, value);
	}
	
	@Override
	public final void bindNull(int index) {
		checkNotClosed();
		statement.bindNull(index);
	}
	
	@Override
	public final void close() throws IOException {
		// The statement is closed before the flag is set, so if close throws the wrapper still
		// counts as open.
		statement.close();
		closed = true;
	}
	
	@Override
	public final byte[] getBlob(int index) {
		checkNotClosed();
		SqlUtils.throwSqliteError(21, "no row");
		throw null;
	}
	
	@Override
	public final int getColumnCount() {
		checkNotClosed();
		return 0;
	}
	
	@Override
	public final String getColumnName(int index) {
		checkNotClosed();
		SqlUtils.throwSqliteError(21, "no row");
		throw null;
	}
	
	@Override
	public final long getLong(int index) {
		checkNotClosed();
		SqlUtils.throwSqliteError(21, "no row");
		throw null;
	}
	
	@Override
	public final void bindText(int index, String value) {
		checkNotClosed();
		statement.bindString(index, value);
	}
	
	@Override
	public final boolean isNull(int index) {
		checkNotClosed();
		SqlUtils.throwSqliteError(21, "no row");
		throw null;
	}
	
	public WritableSqlStatement(SupportSQLiteDatabase db, String sql) {
		super(db, sql);
		// Compiled once here, so each step reuses it with whatever values are currently bound.
		statement = db.compileStatement(sql);
	}
}
