package unnamed;

/**
 * The store of log events waiting for upload, as the scheduler and uploader hold it.
 */
public interface EventStoreConfig {
}
