/*
 * Resolves the transport_contexts row id first, then inserts the events row and one event_metadata
 * row per entry, and returns the new event's row id. Each new event gets zero attempts and the
 * inline flag.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.Map;

/**
 * Stores one event under its context inside the store's transaction (see EventDatabase.enqueue),
 * creating the context row the first time. The payload is kept inline and the metadata in
 * event_metadata; the uploader later reads both back through EventDatabase.
 */
public final class EventPersistBlock implements ThrowingFunction<SQLiteDatabase, Object> {
    public final EventContext context;
    public final EventFilter event;

    public EventPersistBlock(EventContext context, EventFilter event) {
        this.context = context;
        this.event = event;
    }

    @Override
    public Object apply(SQLiteDatabase db) {
        long contextId = contextId(db);
        ContentValues values = new ContentValues();
        values.put("context_id", contextId);
        values.put("transport_name", event.transportName);
        values.put("timestamp_ms", event.eventMillis);
        values.put("uptime_ms", event.uptimeMillis);
        values.put("payload", event.payload);
        values.put("code", event.code);
        values.put("num_attempts", 0);
        values.put("inline", true);
        // The row id that insert returns links each metadata row below to this event.
        long eventId = db.insert("events", null, values);
        if (event.metadata != null) {
            for (Map.Entry<String, String> entry : event.metadata.entrySet()) {
                ContentValues meta = new ContentValues();
                meta.put("event_id", eventId);
                meta.put("name", entry.getKey());
                meta.put("value", entry.getValue());
                db.insert("event_metadata", null, meta);
            }
        }
        return eventId;
    }

    /** The row of this context, matched as EventDatabase matches it when reading. */
    private long contextId(SQLiteDatabase db) {
        // A null priority is stored as 0, the ordinal of DEFAULT; HIGHEST, for example, gives "2".
        // Extras are compared in their Base64 text form, the same form they are stored in below.
        String priority = Integer.toString(context.c == null ? 0 : context.c.ordinal());
        String extras = context.b == null ? null : Base64.encodeToString(context.b, Base64.DEFAULT);
        // In SQL, "extras = NULL" matches no row, so a context without extras needs IS NULL and
        // one argument fewer.
        String where = "backend_name = ? AND priority = ? AND " + (extras == null ? "extras IS NULL" : "extras = ?");
        String[] args = extras == null
                ? new String[] {context.a, priority}
                : new String[] {context.a, priority, extras};
        Cursor cursor = db.query("transport_contexts", new String[] {"_id"}, where, args, null, null, null);
        try {
            if (cursor.moveToNext()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        // No row matched, so the context is inserted with the same priority and encoded extras,
        // and the next lookup for it finds this row.
        ContentValues values = new ContentValues();
        values.put("backend_name", context.a);
        values.put("priority", context.c == null ? 0 : context.c.ordinal());
        values.put("extras", extras);
        return db.insert("transport_contexts", null, values);
    }
}
