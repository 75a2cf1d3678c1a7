package unnamed;

import com.walletconnect.android.internal.common.model.AppMetaData;
import com.walletconnect.android.internal.common.model.Expiry;

/**
 * A persisted session with its peer: the session's topic (sessionKey), when it expires (null:
 * never), and the peer's metadata if it is known.
 */
public final class SessionSummary {
    public final String sessionKey;
    public final Expiry expiry;
    public final AppMetaData peerMetadata;

    public SessionSummary(String sessionKey, Expiry expiry, AppMetaData peerMetadata) {
        this.sessionKey = sessionKey;
        this.expiry = expiry;
        this.peerMetadata = peerMetadata;
    }
}
