package unnamed;

/**
 * Receives the WalletConnect sessions once they are read, as a list of rows.
 */
public interface SessionsLoadedListener {
    void onSessionsLoaded(Object sessions);
}
