package unnamed;

/**
 * Marks a listener that can be registered for events; it declares no methods of its own.
 */
public interface EventCallback {
}
