/*
 * Collects positional parameter bindings in per-type arrays and runs the query lazily, the first
 * time it is needed. step, getColumnCount and getColumnName all call ensureCursor, which builds a
 * SupportSQLiteQuery over the current bindings and opens a cursor through the database. The row
 * getters read from that cursor through currentRow, which rejects a missing cursor and
 * out-of-range columns. Bindings survive reset, so a reset followed by step re-runs the same SQL
 * with the same values. close clears the bindings and the cursor for good.
 */
package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Arrays;

/**
 * A statement that returns rows. Bindings are kept until the first step, which runs the query
 * with them; the getters read the cursor's current row. reset() drops the cursor so the next step
 * runs the query again.
 */
public final class QueryStatement extends SqlStatement {
    /**
     * The type codes are what bindingTypes stores; because TYPE_NULL is 0, any parameter slot that
     * was never bound reads as null in a freshly grown int array.
     */
    private static final int TYPE_NULL = 0;
    private static final int TYPE_LONG = 1;
    private static final int TYPE_DOUBLE = 2;
    private static final int TYPE_STRING = 3;
    private static final int TYPE_BLOB = 4;

    /** Per parameter index (1-based, slot 0 unused): which binding array holds its value. */
    public int[] bindingTypes = new int[0];
    /**
     * Each value array is grown only by binds of its own type, so it may be shorter than
     * bindingTypes; a value is read only at indices where bindingTypes names its type.
     */
    public long[] longBindings = new long[0];
    public double[] doubleBindings = new double[0];
    public String[] stringBindings = new String[0];
    public byte[][] blobBindings = new byte[0][];
    /**
     * Null until the query first runs, and again after reset; while it is set, later binds do not
     * reach the query, because ensureCursor returns early.
     */
    public Cursor cursor;

    public QueryStatement(SupportSQLiteDatabase db, String sql) {
        super(db, sql);
    }

    @Override
    public final void bindNull(int index) {
        checkNotClosed();
        ensureCapacity(TYPE_NULL, index);
        this.bindingTypes[index] = TYPE_NULL;
    }

    @Override
    public final void bindLong(int index, long value) {
        checkNotClosed();
        ensureCapacity(TYPE_LONG, index);
        this.bindingTypes[index] = TYPE_LONG;
        this.longBindings[index] = value;
    }

    @Override
    public final void bindText(int index, String value) {
        checkNotClosed();
        ensureCapacity(TYPE_STRING, index);
        this.bindingTypes[index] = TYPE_STRING;
        this.stringBindings[index] = value;
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        checkNotClosed();
        ensureCapacity(TYPE_BLOB, index);
        this.bindingTypes[index] = TYPE_BLOB;
        this.blobBindings[index] = value;
    }

    /**
     * The first call runs the query and moves to the first row; later calls advance, and false
     * means there are no more rows, or the result was empty.
     */
    @Override
    public final boolean step() {
        checkNotClosed();
        ensureCursor();
        return this.cursor.moveToNext();
    }

    @Override
    public final void reset() {
        checkNotClosed();
        if (this.cursor != null) {
            this.cursor.close();
        }
        this.cursor = null;
    }

    /**
     * reset runs before closed becomes true, so its own checkNotClosed still sees an open
     * statement; a repeated close skips the clearing.
     */
    @Override
    public final void close() {
        if (!this.closed) {
            this.bindingTypes = new int[0];
            this.longBindings = new long[0];
            this.doubleBindings = new double[0];
            this.stringBindings = new String[0];
            this.blobBindings = new byte[0][];
            reset();
        }
        this.closed = true;
    }

    @Override
    public final boolean isNull(int col) {
        checkNotClosed();
        return currentRow(col).isNull(col);
    }

    @Override
    public final long getLong(int col) {
        checkNotClosed();
        return currentRow(col).getLong(col);
    }

    @Override
    public final String getString(int col) {
        checkNotClosed();
        return currentRow(col).getString(col);
    }

    @Override
    public final byte[] getBlob(int col) {
        checkNotClosed();
        return currentRow(col).getBlob(col);
    }

    /** The query runs here if no step has yet, so the count is known before the first row. */
    @Override
    public final int getColumnCount() {
        checkNotClosed();
        ensureCursor();
        return this.cursor != null ? this.cursor.getColumnCount() : 0;
    }

    @Override
    public final String getColumnName(int col) {
        checkNotClosed();
        ensureCursor();
        return currentRow(col).getColumnName(col);
    }

    /**
     * Returns the cursor for a column read. With no cursor (no step yet, or after reset) it raises
     * error code 21, and a column outside 0 to count minus one raises code 25.
     */
    private Cursor currentRow(int col) {
        Cursor c = this.cursor;
        if (c == null) {
            SqlUtils.throwSqliteError(21, "no row");
        }
        if (col < 0 || col >= c.getColumnCount()) {
            SqlUtils.throwSqliteError(25, "column index out of range");
        }
        return c;
    }

    /**
     * Grows bindingTypes and the one value array for the type to index + 1 entries; for example,
     * bindLong(3, 7) on empty arrays makes both of them length 4, leaving slots 1 and 2 as null
     * bindings. TYPE_NULL grows only bindingTypes.
     */
    private void ensureCapacity(int type, int index) {
        int size = index + 1;
        if (this.bindingTypes.length < size) {
            this.bindingTypes = Arrays.copyOf(this.bindingTypes, size);
        }
        switch (type) {
            case TYPE_LONG:
                if (this.longBindings.length < size) {
                    this.longBindings = Arrays.copyOf(this.longBindings, size);
                }
                break;
            case TYPE_DOUBLE:
                if (this.doubleBindings.length < size) {
                    this.doubleBindings = Arrays.copyOf(this.doubleBindings, size);
                }
                break;
            case TYPE_STRING:
                if (this.stringBindings.length < size) {
                    this.stringBindings = Arrays.copyOf(this.stringBindings, size);
                }
                break;
            case TYPE_BLOB:
                if (this.blobBindings.length < size) {
                    this.blobBindings = Arrays.copyOf(this.blobBindings, size);
                }
                break;
            default:
                break;
        }
    }

    private void ensureCursor() {
        if (this.cursor != null) {
            return;
        }
        final int[] types = this.bindingTypes;
        this.cursor = this.db.query(new SupportSQLiteQuery() {
            @Override
            public String getSql() {
                return QueryStatement.this.sql;
            }

            @Override
            public void bindTo(SupportSQLiteProgram program) {
                // Starts at 1 because parameter slot 0 is unused; the default branch covers both
                // TYPE_NULL and slots that were never bound.
                for (int index = 1; index < types.length; index++) {
                    switch (types[index]) {
                        case TYPE_LONG:
                            program.bindLong(index, longBindings[index]);
                            break;
                        case TYPE_DOUBLE:
                            program.bindDouble(index, doubleBindings[index]);
                            break;
                        case TYPE_STRING:
                            program.bindString(index, stringBindings[index]);
                            break;
                        case TYPE_BLOB:
                            program.bindBlob(index, blobBindings[index]);
                            break;
                        default:
                            program.bindNull(index);
                            break;
                    }
                }
            }

            @Override
            public int getArgCount() {
                return types.length;
            }
        });
    }
}
