package unnamed;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * A database connection with the lock that lets one coroutine at a time use it. Coroutines wait
 * for the lock by suspending, so no thread is blocked while the connection is busy.
 */
public final class ConnectionWithLock {
    public final SQLiteConnection connection;
    public final Mutex lock = MutexKt.Mutex(false);

    public ConnectionWithLock(SQLiteConnection connection) {
        this.connection = connection;
    }
}
