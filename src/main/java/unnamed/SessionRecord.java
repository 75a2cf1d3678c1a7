package unnamed;

import com.walletconnect.android.internal.common.model.Expiry;
import com.walletconnect.foundation.common.model.Topic;

/**
 * One stored entry of the sign client: the topic it belongs to, its key, the id of the request
 * that brought it, and when it expires (null: never).
 */
public final class SessionRecord {
    public final Topic topic;
    public final String key;
    public final long id;
    public final Expiry expiry;

    public SessionRecord(Topic topic, String key, long id, Expiry expiry) {
        this.topic = topic;
        this.key = key;
        this.id = id;
        this.expiry = expiry;
    }
}
