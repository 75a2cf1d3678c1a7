package unnamed;

import com.walletconnect.sign.client.Sign;
import com.walletconnect.sign.client.SignClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The settled sessions as the sign client knows them.
 */
public final class GetSessionsUseCase {
    /** Empty while the sign client is not started. */
    public List<SettledSession> getListOfSettledSessions() {
        List<SettledSession> sessions = new ArrayList<>();
        try {
            for (Sign.Model.Session session : SignClient.INSTANCE.getListOfSettledSessions()) {
                sessions.add(new SettledSession(new SessionInfo(session.topic)));
            }
        } catch (IllegalStateException e) {
            // The client is not started, so no session is settled.
        }
        return sessions;
    }
}
