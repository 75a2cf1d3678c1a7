package unnamed;

/**
 * One small holder used in several roles, told apart by mode: 2 is the HTTP client's connection
 * pool setting, 28 the key repository over the app database, and any holder built around a
 * pending result is the handle a scheduled task completes (see GuardedRunnable).
 */
public final class ConfigRepository {
    public final int mode;
    /** The app database, in the key repository role; null otherwise. */
    public final DatabaseHolder databaseHolder;
    /** The result a scheduled task sets or fails, in the deferred role; null otherwise. */
    public final Object future;

    public ConfigRepository(int mode) {
        this.mode = mode;
        this.databaseHolder = null;
        this.future = null;
    }

    public ConfigRepository(DatabaseHolder databaseHolder, int mode) {
        this.mode = mode;
        this.databaseHolder = databaseHolder;
        this.future = null;
    }

    public ConfigRepository(Object future, int mode) {
        this.mode = mode;
        this.databaseHolder = null;
        this.future = future;
    }
}
