package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.Data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A write run on a work database connection (see Objects2.runInDatabase). Kind 9 stores a
 * worker's output data on its work spec, serialized the way Data.fromByteArray reads it back.
 */
public final class UpdateBlock implements Function1<Object, Object> {
    public final int kind;
    public final Data data;
    public final String id;

    public UpdateBlock(int kind, Data data, String id) {
        this.kind = kind;
        this.data = data;
        this.id = id;
    }

    @Override
    public Object invoke(Object connection) {
        SupportSQLiteDatabase database = (SupportSQLiteDatabase) connection;
        database.execSQL("UPDATE workspec SET output=? WHERE id=?", new Object[]{Data.toByteArrayInternalV1(data), id});
        return Unit.INSTANCE;
    }
}
