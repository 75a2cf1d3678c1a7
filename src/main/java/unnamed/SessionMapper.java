package unnamed;

import com.walletconnect.android.internal.common.model.AppMetaData;

/**
 * Joins a persisted session to its peer's metadata.
 */
public final class SessionMapper {
    private SessionMapper() {
    }

    public static SessionSummary map(SessionRecord session, AppMetaData peerMetadata) {
        return new SessionSummary(session.topic.getValue(), session.expiry, peerMetadata);
    }
}
