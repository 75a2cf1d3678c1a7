package unnamed;

/**
 * A store of events waiting to be uploaded, as the upload steps hold it before reaching for its
 * database.
 */
public interface StorageBase {
}
