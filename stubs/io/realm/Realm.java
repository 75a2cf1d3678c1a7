// Stand-in for Realm's native database (io.realm), kept by RealmStore in memory and under the app's files directory.
package io.realm;

import android.content.Context;

import io.realm.internal.OsSharedRealm;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One opened Realm file. Instances opened on the same file share its rows, so a write committed
 * through one is seen by queries through all others.
 */
public class Realm implements Closeable {
    private static volatile File filesDirectory;
    /** Runs executeTransactionAsync work one transaction at a time, as Realm's writer does. */
    private static final ExecutorService ASYNC_WRITES = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RealmAsyncTransaction");
        thread.setDaemon(true);
        return thread;
    });

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    /**
     * Must run before any configuration is built; files are kept in the app's files directory. A
     * later call takes the directory of the app it is given, so a new app instance never reads
     * the files of an earlier one.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context application = context.getApplicationContext();
        filesDirectory = (application != null ? application : context).getFilesDir();
    }

    static File filesDirectory() {
        return filesDirectory;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration, RealmStore.open(configuration));
    }

    /** Opens the file an existing shared handle points at. */
    public static Realm createInstance(OsSharedRealm sharedRealm) {
        return getInstance(sharedRealm.getConfiguration());
    }

    /** Every instance reads the latest commit, so the requested version changes nothing here. */
    public static Realm createRealmOrGetFromCache(RealmConfiguration configuration, OsSharedRealm.VersionID versionID) {
        return getInstance(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        store.beginTransaction();
    }

    public void commitTransaction() {
        checkInTransaction();
        store.commitTransaction();
    }

    public void cancelTransaction() {
        checkInTransaction();
        store.cancelTransaction();
    }

    /**
     * Runs the transaction and commits it; if it throws, its writes are rolled back and the error
     * passes to the caller.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable error) {
            if (store.isInTransaction()) {
                store.cancelTransaction();
            }
            throw error;
        }
        if (store.isInTransaction()) {
            store.commitTransaction();
        }
    }

    /**
     * Runs the transaction on a background thread with its own instance, so the caller may close
     * this one straight away.
     */
    public void executeTransactionAsync(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        RealmConfiguration config = configuration;
        ASYNC_WRITES.execute(() -> {
            try (Realm background = getInstance(config)) {
                background.executeTransaction(transaction);
            }
        });
    }

    /** Stores the object, or updates the stored row with the same primary key, with its links. */
    public void insertOrUpdate(Object object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.upsert(object, new IdentityHashMap<>());
    }

    /** Adds a new row with the given primary key and returns it for filling in. */
    public <E> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        return store.create(clazz, primaryKeyValue);
    }

    /** Returns an unmanaged copy that stays readable after this instance is closed. */
    public <E> E copyFromRealm(E realmObject) {
        checkOpen();
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return RealmStore.detach(realmObject, new IdentityHashMap<>());
    }

    public <E> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(RealmStore.detach(object, done));
        }
        return copies;
    }

    /** Deletes every row of every class in this file. */
    public void deleteAll() {
        checkInTransaction();
        store.deleteAll();
    }

    /** Queries always read the latest commit, so there is nothing to catch up with. */
    public void refresh() {
        checkOpen();
    }

    public boolean isClosed() {
        return closed;
    }

    /** A transaction left open by this thread is rolled back, as closing a Realm does. */
    @Override
    public void close() {
        if (!closed && store.isInTransaction()) {
            store.cancelTransaction();
        }
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!store.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** A unit of writes run by executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);

        /** Told when an asynchronous transaction has been committed. */
        interface OnSuccess {
            void onSuccess();
        }
    }
}
