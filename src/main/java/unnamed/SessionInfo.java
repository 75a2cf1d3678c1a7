package unnamed;

/**
 * What identifies a settled session: its topic.
 */
public final class SessionInfo {
    public final String topic;

    public SessionInfo(String topic) {
        this.topic = topic;
    }
}
