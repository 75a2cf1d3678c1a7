package unnamed;

/**
 * Holds the services one storage step works with: the event store and its configuration, the
 * clock that stamps it, and, for deserialisation, the components and name table in use. Each
 * caller reads the ones its step needs and casts them to what it expects.
 */
public final class StorageWrapper {
    public final Object store;
    public final Object storage;
    public final Object config;
    public final Object clock;
    public final Object components;
    public final Object nameTable;

    public StorageWrapper(Object store, Object config, Object clock, Object components, Object nameTable) {
        this.store = store;
        // The store is reached under both names, so they always refer to the same object.
        this.storage = store;
        this.config = config;
        this.clock = clock;
        this.components = components;
        this.nameTable = nameTable;
    }
}
