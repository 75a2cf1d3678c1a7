/*
 * Engine event value that holds a topic and a numeric id. Two instances are equal only when both
 * fields match, and the hash and text form are built from the same two fields.
 */
package unnamed;

import com.walletconnect.android.internal.common.model.type.EngineEvent;
import java.util.Objects;

public final class ExpiredRequest extends EngineModel implements EngineEvent {
    public final String topic;
    public final long id;

    public ExpiredRequest(String topic, long id) {
        super();
        this.topic = topic;
        this.id = id;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExpiredRequest)) {
            return false;
        }
        ExpiredRequest other = (ExpiredRequest) o;
        if (!Objects.equals(topic, other.topic)) {
            return false;
        }
        return id == other.id;
    }

    @Override
    public final int hashCode() {
        // The topic hash is multiplied by 31 and the id hash is added: for id 1, Long.hashCode
        // gives 1, so the result is topic.hashCode() * 31 + 1.
        int result = topic.hashCode() * 31;
        return Long.hashCode(id) + result;
    }

    @Override
    public final String toString() {
        return "ExpiredRequest(topic=" + topic + ", id=" + id + ")";
    }
}
