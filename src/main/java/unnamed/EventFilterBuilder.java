package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A record filled field by field before use: a log event being built (transport, payload,
 * times, metadata), a swap quote request kept for a retry, or a keyset key entry (type URL,
 * key value, output prefix). Callers cast the fields they set.
 */
public final class EventFilterBuilder {
    public String transportName;
    public Integer code;
    public byte[] payload;
    public long eventMillis;
    public long uptimeMillis;
    public final Map<String, String> metadata = new HashMap<>();

    public Object fromToken;
    public Object toToken;
    public Object sender;
    public Object amount;
    public Object slippage;
    public Object recipient;

    public Object typeUrl;
    public Object value;
    public Object outputPrefixType;
    /** The id a key must carry, or null for a key without one. */
    public Object idRequirement;

    /** Adds one metadata entry; a later value for the same name replaces the earlier one. */
    public EventFilterBuilder i(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    /** The event built from the fields set so far. */
    public EventFilter o() {
        if (transportName == null) {
            throw new IllegalStateException("Missing required properties: transportName");
        }
        return new EventFilter(transportName, code, payload == null ? new byte[0] : payload, eventMillis, uptimeMillis,
                metadata);
    }
}
