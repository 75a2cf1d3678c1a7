package unnamed;

/**
 * Sends stored log events to their backend.
 */
public interface EventSender {
    /** The backend registered under {@code backendName}, or null when there is none. */
    TransportBackend get(String backendName);
}
