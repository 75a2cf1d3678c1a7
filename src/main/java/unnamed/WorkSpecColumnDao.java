package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkTypeConverters;

/**
 * Reads and updates single columns of a work spec row, each in its own write transaction so a
 * caller's sequence of updates can be interrupted between steps without leaving a half row.
 */
public final class WorkSpecColumnDao {
    public final RoomDatabase a;

    public WorkSpecColumnDao(RoomDatabase database) {
        this.a = database;
    }

    /** The state of the work spec, or null when no row has that id. */
    public final WorkInfo.State b(String id) {
        return (WorkInfo.State) Objects2.runInDatabase(a, true, false, connection -> {
            Cursor cursor = ((SupportSQLiteDatabase) connection).query("SELECT state FROM workspec WHERE id=?", new Object[]{id});
            try {
                return cursor.moveToFirst() && !cursor.isNull(0) ? WorkTypeConverters.intToState(cursor.getInt(0)) : null;
            } finally {
                cursor.close();
            }
        });
    }

    public final void h(WorkInfo.State state, String id) {
        update("UPDATE workspec SET state=? WHERE id=?", WorkTypeConverters.stateToInt(state), id);
    }

    /** Time the work was last enqueued; the next run is scheduled from it. */
    public final void g(long time, String id) {
        update("UPDATE workspec SET last_enqueue_time=? WHERE id=?", time, id);
    }

    /** Why the last run was stopped from outside. */
    public final void i(int stopReason, String id) {
        update("UPDATE workspec SET stop_reason=? WHERE id=?", stopReason, id);
    }

    /** When scheduling was requested; -1 marks the work as not scheduled yet. */
    public final void e(long time, String id) {
        update("UPDATE workspec SET schedule_requested_at=? WHERE id=?", time, id);
    }

    /** Counts one more finished period of periodic work. */
    public final void f(String id) {
        update("UPDATE workspec SET period_count=period_count+1 WHERE id=?", null, id);
    }

    private void update(String sql, Object value, String id) {
        Object[] args = value == null ? new Object[]{id} : new Object[]{value, id};
        Objects2.runInDatabase(a, false, true, connection -> {
            ((SupportSQLiteDatabase) connection).execSQL(sql, args);
            return kotlin.Unit.INSTANCE;
        });
    }
}
