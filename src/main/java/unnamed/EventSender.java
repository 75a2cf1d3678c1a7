package unnamed;

/**
 * Sends stored log events to their backend.
 */
public interface EventSender {
}
