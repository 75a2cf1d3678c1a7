package unnamed;

/**
 * A log event as stored: its row id, the context it was queued under and the event itself.
 */
public final class EventRecord {
    /** The row id in the events table. */
    public final long a;
    public final EventContext b;
    public final EventFilter c;

    public EventRecord(long id, EventContext context, EventFilter event) {
        this.a = id;
        this.b = context;
        this.c = event;
    }

    /** A builder for the context of stored events, starting at the default priority. */
    public static ClientCallbacks builder() {
        return EventContext.a();
    }
}
