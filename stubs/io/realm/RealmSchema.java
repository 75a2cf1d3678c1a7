// Stand-in for Realm's native database (io.realm), kept by RealmStore in memory and under the app's files directory.
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The classes stored in one file.
 */
public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** Null when the file holds no table of that class. */
    public RealmObjectSchema get(String className) {
        RealmStore.Table table = store.tableByName(className);
        return table == null ? null : new RealmObjectSchema(table);
    }

    /** Every class that has a table in the file. */
    public Set<RealmObjectSchema> getAll() {
        Set<RealmObjectSchema> all = new LinkedHashSet<>();
        synchronized (store) {
            for (RealmStore.Table table : store.tables.values()) {
                all.add(new RealmObjectSchema(table));
            }
        }
        return all;
    }
}
