package unnamed;

/**
 * What became of a session the wallet settled: a result carrying the session, or an error.
 */
public abstract class SessionState {
}
