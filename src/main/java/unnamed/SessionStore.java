package unnamed;

/**
 * The client's store of settled sessions, handed to the actions that work on them.
 */
public interface SessionStore {
}
