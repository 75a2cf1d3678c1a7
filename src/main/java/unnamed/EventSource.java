package unnamed;

/**
 * Limits of the local event store. b is how many events one load may take in total, shared out
 * over the priorities.
 */
public final class EventSource {
    /** Events per load when nothing else is configured. */
    public static final EventSource DEFAULT = new EventSource(200);

    public final int b;

    public EventSource(int loadBatchSize) {
        this.b = loadBatchSize;
    }
}
