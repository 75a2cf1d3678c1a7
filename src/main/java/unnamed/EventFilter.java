package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One log event waiting for upload: the transport it was logged on, its payload, when it
 * happened and the name/value metadata attached to it.
 */
public final class EventFilter {
    public final String transportName;
    public final Integer code;
    public final byte[] payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map<String, String> metadata;

    public EventFilter(String transportName, Integer code, byte[] payload, long eventMillis, long uptimeMillis,
            Map<String, String> metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = Collections.unmodifiableMap(new HashMap<>(metadata));
    }

    /** A builder holding this event, so metadata can be added to a copy. */
    public EventFilterBuilder c() {
        EventFilterBuilder builder = new EventFilterBuilder();
        builder.transportName = transportName;
        builder.code = code;
        builder.payload = payload;
        builder.eventMillis = eventMillis;
        builder.uptimeMillis = uptimeMillis;
        builder.metadata.putAll(metadata);
        return builder;
    }
}
