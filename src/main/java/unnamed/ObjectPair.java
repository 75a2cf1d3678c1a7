/*
 * Holds a topic store and a client config value source together as an immutable pair.
 */
package unnamed;

public final class ObjectPair {
    public final TopicStore topicStore;
    public final ValueSource clientConfig;

    public ObjectPair(TopicStore topicStore, ValueSource clientConfig) {
        this.topicStore = topicStore;
        this.clientConfig = clientConfig;
    }
}
