package unnamed;

/**
 * Where lazily computed declarations keep their values; a resolver's parts share one, so values
 * that read each other are computed under the same lock.
 */
public interface StorageManagerRef {
}
