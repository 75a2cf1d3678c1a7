package unnamed;

/**
 * A session request that reached the wallet, as handed to the request listener.
 */
public interface RequestEvent {
}
