package unnamed;

/**
 * A change to a session's namespaces, as handed to the update listener.
 */
public interface UpdateEvent {
}
