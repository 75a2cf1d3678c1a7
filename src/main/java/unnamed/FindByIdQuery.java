package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A lookup by id run on a database connection (see Objects2.runInDatabase). Kind 1 lists the
 * work specs that wait on the given prerequisite, in the order the table returns them; kind 2
 * tells whether all prerequisites of the given spec succeeded; kind 7 drops its progress row.
 */
public final class FindByIdQuery implements Function1<Object, Object> {
    public final String id;
    public final int kind;

    public FindByIdQuery(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object connection) {
        SupportSQLiteDatabase database = (SupportSQLiteDatabase) connection;
        if (kind == 7) {
            // Progress means nothing once the run has ended.
            database.execSQL("DELETE FROM WorkProgress WHERE work_spec_id=?", new Object[]{id});
            return kotlin.Unit.INSTANCE;
        }
        if (kind == 2) {
            // True when every prerequisite of the spec has succeeded (state 2).
            Cursor count = database.query("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)", new Object[]{id});
            try {
                return count.moveToFirst() && count.getInt(0) != 0;
            } finally {
                count.close();
            }
        }
        List<String> ids = new ArrayList<>();
        Cursor cursor = database.query("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", new Object[]{id});
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }
}
