package unnamed;

/**
 * The message a relay subscription delivered: the topic it was published on and the encrypted
 * message text. Equal when both match, as the subscription params that hold it expect.
 */
public final class SubscriptionData {
    public final String topic;
    public final String message;

    public SubscriptionData(String topic, String message) {
        this.topic = topic;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SubscriptionData)) {
            return false;
        }
        SubscriptionData data = (SubscriptionData) other;
        return Intrinsics.areEqual(topic, data.topic) && Intrinsics.areEqual(message, data.message);
    }

    @Override
    public int hashCode() {
        return (topic == null ? 0 : topic.hashCode()) * 31 + (message == null ? 0 : message.hashCode());
    }

    @Override
    public String toString() {
        return "SubscriptionData(topic=" + topic + ", message=" + message + ")";
    }
}
