// Stand-in for Realm's native database (io.realm), kept by RealmStore in memory and under the app's files directory.
package io.realm;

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
}
