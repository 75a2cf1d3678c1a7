package unnamed;

/**
 * How the event-upload backend talks to its endpoint: the encoder that writes request bodies as
 * JSON and how long to wait for a reply.
 */
public final class TransportConfig {
    /** Read timeout of an upload, in milliseconds. */
    public static final int DEFAULT_READ_TIMEOUT = 40000;

    /** Holds the JSON encoder settings (EncoderSettings) in its settings field. */
    public final TaggedDelegate dataEncoder;
    public final int readTimeout;

    public TransportConfig(TaggedDelegate dataEncoder, int readTimeout) {
        this.dataEncoder = dataEncoder;
        this.readTimeout = readTimeout;
    }

    public TransportConfig(TaggedDelegate dataEncoder) {
        this(dataEncoder, DEFAULT_READ_TIMEOUT);
    }
}
