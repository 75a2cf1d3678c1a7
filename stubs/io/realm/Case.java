// Stand-in for Realm's native database (io.realm), kept by RealmStore in memory and under the app's files directory.
package io.realm;

/** Whether string conditions of a query compare letters case-sensitively. */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
