package unnamed;

/**
 * The verify contexts of the peers' requests, kept by request id until the request is answered.
 */
public interface VerifyContextStore {
    void delete(long id);
}
