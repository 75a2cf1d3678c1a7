package unnamed;

/**
 * The parts every lazily resolved Java declaration shares: the storage its lazy values live in
 * and the factory that records where each declaration was read from.
 */
public final class ResolverComponents {
    public final StorageManagerRef storage;
    public final SourceElementFactory sourceElementFactory;

    public ResolverComponents(StorageManagerRef storage, SourceElementFactory sourceElementFactory) {
        this.storage = storage;
        this.sourceElementFactory = sourceElementFactory;
    }
}
