// Stand-in for Realm's native database (io.realm), kept by RealmStore in memory and under the app's files directory.
package io.realm;

/**
 * The file as a migration sees it: tables by class name and fields by name, before the entity
 * classes are read from it.
 */
public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmStore store) {
        this.schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
