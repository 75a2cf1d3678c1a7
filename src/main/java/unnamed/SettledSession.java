package unnamed;

/**
 * A session the peer and this app both agreed to.
 */
public final class SettledSession {
    public final SessionInfo sessionInfo;

    public SettledSession(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }
}
