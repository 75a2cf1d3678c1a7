package unnamed;

/**
 * View model holding the app's database holder for a screen that reads stored wallet data.
 */
public final class DatabaseCache extends ViewModelBase {
    public final DatabaseHolder databaseHolder;

    public DatabaseCache(DatabaseHolder databaseHolder) {
        this.databaseHolder = databaseHolder;
    }
}
