package unnamed;

/**
 * Where the relay client keeps the topics it is subscribed to, so it can subscribe again after a
 * reconnect.
 */
public interface TopicStore {
    /** Forgets the topic, once nothing on it is waited for any more. */
    void remove(String topic);
}
