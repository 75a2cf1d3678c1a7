package unnamed;

import android.database.Cursor;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the rows of log_event_dropped (log source, reason code, count) into drop statistics: one
 * entry per log source, each a list of (reason, count) pairs, in the order the sources first
 * appear. The statistics' window, global metrics and namespace are those the builder holds.
 */
public final class CursorCallback implements ThrowingFunction {
    public final EventDatabase database;
    public final HashMap map;
    public final MapBuilder builder;
    public final int kind;

    public CursorCallback(EventDatabase database, HashMap map, MapBuilder builder, int kind) {
        this.database = database;
        this.map = map;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        Cursor cursor = (Cursor) value;
        ArrayList<String> order = new ArrayList<>();
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            DropReason reason = reasonFor(cursor.getInt(1));
            long count = cursor.getLong(2);
            List drops = (List) map.get(logSource);
            if (drops == null) {
                drops = new ArrayList();
                map.put(logSource, drops);
                order.add(logSource);
            }
            drops.add(new Pair<>(reason, count));
        }
        List metrics = (List) builder.items;
        for (String logSource : order) {
            metrics.add(new Pair<>(logSource, map.get(logSource)));
        }
        return new EventDropStats(builder.header, metrics, builder.footer, (String) builder.label);
    }

    /** Codes written by a newer version that this one does not know count as unknown. */
    private static DropReason reasonFor(int code) {
        for (DropReason reason : DropReason.values()) {
            if (reason.code == code) {
                return reason;
            }
        }
        return DropReason.REASON_UNKNOWN;
    }
}
