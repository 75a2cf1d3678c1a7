// Stand-in for Realm's native database (io.realm), kept by RealmStore in memory and under the app's files directory.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The rows matching a query. The list follows later commits: it runs its query again whenever the
 * Realm has changed since it last looked.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final RealmStore store;
    private List<E> rows;
    private long seenVersion = -1;
    boolean notifyWhenLoaded;

    RealmResults(RealmQuery<E> query, RealmStore store) {
        this.query = query;
        this.store = store;
    }

    private List<E> rows() {
        synchronized (store) {
            if (rows == null || seenVersion != store.version) {
                seenVersion = store.version;
                rows = query.run();
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    /** Walks the rows matched when iteration starts, so deleting while iterating skips nothing. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Deletes every matching row; must be called inside a write transaction. */
    public boolean deleteAllFromRealm() {
        if (!store.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        List<E> matched = query.run();
        for (E row : matched) {
            store.delete(row);
        }
        rows = null;
        return !matched.isEmpty();
    }

    /** Called after every commit to this Realm, on the thread that registered it. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        store.addListener(this, listener);
        if (notifyWhenLoaded) {
            notifyWhenLoaded = false;
            new RealmStore.Registration(this, listener).deliver();
        }
    }

    public void removeAllChangeListeners() {
        store.removeListeners(this);
    }
}
