// Stand-in for Realm's native database (io.realm), kept by RealmStore in memory and under the app's files directory.
package io.realm;

/**
 * Told after a write transaction commits to the Realm that the observed results or object live in.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
