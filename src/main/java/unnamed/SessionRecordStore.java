package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sign client's stored entries by key, in the order they were stored.
 */
public final class SessionRecordStore {
    private final Map<String, SessionRecord> records = new LinkedHashMap<>();

    public synchronized void put(SessionRecord record) {
        records.put(record.key, record);
    }

    /** A copy, so entries can be deleted while it is walked. */
    public synchronized List<SessionRecord> getAll() {
        return new ArrayList<>(records.values());
    }

    public synchronized void delete(String key) {
        records.remove(key);
    }
}
