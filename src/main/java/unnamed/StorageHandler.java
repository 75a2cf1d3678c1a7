package unnamed;

/**
 * Books the next upload attempt for the events stored under one priority; force books it even
 * when one is already pending.
 */
public interface StorageHandler {
    void applyTo(EventPriority priority, int attempt, boolean force);
}
