package unnamed;

import com.walletconnect.android.internal.common.model.type.EngineEvent;

import java.util.Objects;

/**
 * Told to the app when a stored entry expired unanswered and was removed: the topic it was on
 * and its key.
 */
public final class ExpiredItem extends EngineModel implements EngineEvent {
    public final String topic;
    public final String key;

    public ExpiredItem(String topic, String key) {
        this.topic = topic;
        this.key = key;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExpiredItem)) {
            return false;
        }
        ExpiredItem other = (ExpiredItem) o;
        return Objects.equals(topic, other.topic) && Objects.equals(key, other.key);
    }

    @Override
    public final int hashCode() {
        return topic.hashCode() * 31 + key.hashCode();
    }

    @Override
    public final String toString() {
        return "ExpiredItem(topic=" + topic + ", key=" + key + ")";
    }
}
