package unnamed;

/**
 * A parsed message that a repository reads stored entries for; the repository knows its
 * concrete type.
 */
public interface CallableMessage {
}
