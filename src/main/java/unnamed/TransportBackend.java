package unnamed;

/**
 * One destination for log events. Before an event is stored the backend may add what it needs
 * to the event, such as its own metadata entries.
 */
public interface TransportBackend {
    EventFilter decorate(EventFilter event);
}
