// Stand-in for Realm's native database (io.realm), kept by RealmStore in memory and under the app's files directory.
package io.realm;

/**
 * Base of the app's stored classes. An object made with new is unmanaged until it is written; one
 * returned by a query is the stored row itself.
 */
public abstract class RealmObject {
    /** The store this row was written to, or null while the object is unmanaged. */
    transient RealmStore store;

    /** Removes this row from its Realm. Must be called inside a write transaction. */
    public final void deleteFromRealm() {
        RealmStore owner = store;
        if (owner == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        if (!owner.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        owner.delete(this);
    }

    /** An unmanaged object is always valid; a stored one until it is deleted. */
    public final boolean isValid() {
        RealmStore owner = store;
        return owner == null || owner.contains(this);
    }

    /** Called after every commit to this object's Realm, on the thread that registered it. */
    public final void addChangeListener(RealmChangeListener listener) {
        store.addListener(this, listener);
    }

    /** Stops every listener registered on this object. */
    public final void removeAllChangeListeners() {
        store.removeListeners(this);
    }
}
