package unnamed;

import com.walletconnect.android.internal.common.model.Expiry;
import com.walletconnect.foundation.common.model.Topic;

/**
 * A request from a peer still waiting for the user's answer: its topic, its id, and when it
 * expires (null: never).
 */
public final class RequestRecord {
    public final Topic topic;
    public final long id;
    public final Expiry expiry;

    public RequestRecord(Topic topic, long id, Expiry expiry) {
        this.topic = topic;
        this.id = id;
        this.expiry = expiry;
    }
}
