package unnamed;

/**
 * Something a close button ends; b ends it.
 */
public interface d6 {
    void b();
}
