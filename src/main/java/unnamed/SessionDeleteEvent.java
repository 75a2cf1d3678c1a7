/*
 * Immutable event carrying the topic and reason of a deleted WalletConnect session. Both pass
 * checkNotNull at construction, and equality, hashing and toString use the two fields.
 */
package unnamed;

import com.walletconnect.android.internal.common.model.type.EngineEvent;

public final class SessionDeleteEvent extends BaseEvent implements EngineEvent {
    public final String reason;
    public final String topic;

    public SessionDeleteEvent(String topic, String reason) {
        super();
        Objects2.checkNotNull(topic, "topic");
        Objects2.checkNotNull(reason, "reason");
        this.topic = topic;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionDeleteEvent)) {
            return false;
        }
        SessionDeleteEvent sessionDeleteEvent = (SessionDeleteEvent) obj;
        // The topic is compared first, and the reason is checked only when the topics match.
        if (!Objects2.areEqual(this.topic, sessionDeleteEvent.topic)) {
            return false;
        }
        return Objects2.areEqual(this.reason, sessionDeleteEvent.reason);
    }

    @Override
    public final int hashCode() {
        // Equals 31 * topic hash + reason hash, so a topic hash of 1 and a reason hash of 2 give
        // 33.
        return this.reason.hashCode() + (this.topic.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String str = this.topic;
        return StringConcatUtils.concat("SessionDelete(topic=", str, ", reason=", this.reason, ")");
    }
}
