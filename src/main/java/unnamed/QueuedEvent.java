package unnamed;

/**
 * An event waiting in a bounded queue: what happened and when (wall-clock milliseconds).
 */
public final class QueuedEvent {
    public final String name;
    public final long timeMillis;

    public QueuedEvent(String name, long timeMillis) {
        this.name = name;
        this.timeMillis = timeMillis;
    }

    @Override
    public String toString() {
        return name + "@" + timeMillis;
    }
}
