// Stand-in for Realm's native database (io.realm), kept by RealmStore in memory and under the app's files directory.
package io.realm;

/** Direction of a query's sort. */
public enum Sort {
    ASCENDING,
    DESCENDING
}
