package unnamed;

/**
 * Forgets a peer's request, answered or expired, by its id.
 */
public interface RequestDeleter {
    void delete(long id);
}
