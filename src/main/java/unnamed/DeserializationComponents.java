package unnamed;

/**
 * What every class read from Kotlin metadata shares: the storage its lazy values live in.
 */
public final class DeserializationComponents {
    public final StorageManagerRef a;

    public DeserializationComponents(StorageManagerRef storageManager) {
        this.a = storageManager;
    }
}
