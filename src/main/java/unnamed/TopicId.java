package unnamed;

/**
 * A relay topic: the 32-byte hex string that names a pairing or a session on the relay.
 */
public final class TopicId {
    public final String value;

    public TopicId(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TopicId && value.equals(((TopicId) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "Topic(value=" + value + ")";
    }
}
