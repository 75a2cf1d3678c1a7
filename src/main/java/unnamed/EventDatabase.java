package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The SQLite store of log events waiting for upload (tables made by {@link EventDatabaseHelper}):
 * loads events per context, counts dropped events per log source, and runs work in one
 * transaction.
 */
public class EventDatabase implements EventStoreConfig, StorageBase {
    /** How old an event may grow before it is purged. */
    public static final class Config {
        public final long maxAgeMs;

        public Config(long maxAgeMs) {
            this.maxAgeMs = maxAgeMs;
        }
    }

    public final TimeSource clock;
    public final Config config;
    /** Load limits: {@code t.b} is the number of events loaded for one upload. */
    public final EventSource t;
    private final EventDatabaseHelper helper;

    public EventDatabase(TimeSource clock, Config config, EventSource limits, EventDatabaseHelper helper) {
        this.clock = clock;
        this.config = config;
        this.t = limits;
        this.helper = helper;
    }

    /** "(1,2,3)" for the ids 1, 2 and 3, for an IN clause. */
    public static String buildIdList(Iterable ids) {
        StringBuilder list = new StringBuilder("(");
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            Object id = iterator.next();
            list.append(id instanceof EventRecord ? ((EventRecord) id).a : id);
            if (iterator.hasNext()) {
                list.append(',');
            }
        }
        return list.append(')').toString();
    }

    /** Hands {@code cursor} to {@code reader} and closes it afterwards. */
    public static Object readCursor(Cursor cursor, ThrowingFunction reader) {
        try {
            return reader.apply(cursor);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // A checked error from the reader goes on as the cause of an unchecked one.
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
    }

    public SQLiteDatabase openDatabase() {
        return helper.getWritableDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return openDatabase();
    }

    /** Runs {@code work} on the database in one transaction; a thrown error rolls it back. */
    public Object inTransaction(ThrowingFunction work) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = work.apply(db);
            db.setTransactionSuccessful();
            return result;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }

    /** Runs {@code work}, such as stamping the next upload time of a context, in one transaction. */
    public Object enqueue(ThrowingFunction work) {
        return inTransaction(work);
    }

    /** Runs a read such as the list of contexts with stored events, in one transaction. */
    public Object runQuery(ThrowingFunction query) {
        return inTransaction(query);
    }

    /** Adds {@code count} to the drops of {@code logSource} for {@code reason}. */
    public void recordDroppedEvents(int count, DropReason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        String[] key = new String[] {logSource, Integer.toString(reason.code)};
        Cursor cursor = db.rawQuery(
                "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key);
        boolean known;
        try {
            known = cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
        if (known) {
            db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                    + " WHERE log_source = ? AND reason = ?", new Object[] {count, logSource, reason.code});
        } else {
            ContentValues values = new ContentValues();
            values.put("log_source", logSource);
            values.put("reason", reason.code);
            values.put("events_dropped_count", count);
            db.insert("log_event_dropped", null, values);
        }
    }

    public void recordDrop(int count, DropReason reason, String logSource) {
        recordDroppedEvents(count, reason, logSource);
    }

    /**
     * Up to {@code limit} events stored under {@code context}, oldest first, without their
     * metadata (which the caller adds).
     */
    public ArrayList g(SQLiteDatabase db, EventContext context, int limit) {
        ArrayList events = new ArrayList();
        Long contextId = contextId(db, context);
        if (contextId == null) {
            return events;
        }
        Cursor cursor = db.query("events",
                new String[] {"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload", "code", "inline"},
                "context_id = ?", new String[] {contextId.toString()}, null, null, "_id", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                byte[] payload = cursor.getInt(6) != 0 ? cursor.getBlob(4) : readPayload(db, id);
                Integer code = cursor.isNull(5) ? null : cursor.getInt(5);
                EventFilter event = new EventFilter(cursor.getString(1), code, payload, cursor.getLong(2),
                        cursor.getLong(3), new HashMap<>());
                events.add(new EventRecord(id, context, event));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    private static Long contextId(SQLiteDatabase db, EventContext context) {
        StringBuilder where = new StringBuilder("backend_name = ? AND priority = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add(context.a);
        args.add(Integer.toString(context.c == null ? 0 : context.c.ordinal()));
        if (context.b == null) {
            where.append(" AND extras IS NULL");
        } else {
            where.append(" AND extras = ?");
            args.add(Base64.encodeToString(context.b, Base64.DEFAULT));
        }
        Cursor cursor = db.query("transport_contexts", new String[] {"_id"}, where.toString(),
                args.toArray(new String[0]), null, null, null);
        try {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** A payload too large for one row, joined from its chunks in order. */
    private static byte[] readPayload(SQLiteDatabase db, long eventId) {
        Cursor cursor = db.query("event_payloads", new String[] {"bytes"}, "event_id = ?",
                new String[] {Long.toString(eventId)}, null, null, "sequence_num");
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            while (cursor.moveToNext()) {
                byte[] chunk = cursor.getBlob(0);
                out.write(chunk, 0, chunk.length);
            }
            return out.toByteArray();
        } finally {
            cursor.close();
        }
    }
}
