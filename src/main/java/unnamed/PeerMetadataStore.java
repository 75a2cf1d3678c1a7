package unnamed;

import com.walletconnect.android.internal.common.model.AppMetaData;
import com.walletconnect.android.internal.common.model.AppMetaDataType;
import com.walletconnect.foundation.common.model.Topic;

import java.util.HashMap;
import java.util.Map;

/**
 * The metadata of both sides of each topic: this app's own (SELF) and the peer's (PEER).
 */
public final class PeerMetadataStore {
    private final Map<String, AppMetaData> metadata = new HashMap<>();

    public synchronized void put(Topic topic, AppMetaDataType type, AppMetaData appMetaData) {
        metadata.put(topic.getValue() + '/' + type.name(), appMetaData);
    }

    /** Null when nothing is stored for that side of the topic. */
    public synchronized AppMetaData getByTopicAndType(Topic topic, AppMetaDataType type) {
        return metadata.get(topic.getValue() + '/' + type.name());
    }
}
