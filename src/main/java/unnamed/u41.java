package unnamed;

/**
 * What every class read from Kotlin metadata shares: the storage its lazy values live in.
 */
public final class u41 {
    public final StorageManagerRef a;

    public u41(StorageManagerRef storageManager) {
        this.a = storageManager;
    }
}
