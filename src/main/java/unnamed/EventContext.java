package unnamed;

/**
 * Where queued log events go: the backend's name, its extras and the upload priority. Events are
 * stored and loaded per context.
 */
public final class EventContext {
    /** The backend name. */
    public final String a;
    /** Extras the backend was given, or null. */
    public final byte[] b;
    /** The upload priority. */
    public final EventPriority c;

    public EventContext(String backendName, byte[] extras, EventPriority priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }

    /** A builder for a context, starting at the default priority. */
    public static ClientCallbacks a() {
        ClientCallbacks builder = new ClientCallbacks('\0', 0);
        builder.priority = EventPriority.DEFAULT;
        return builder;
    }
}
