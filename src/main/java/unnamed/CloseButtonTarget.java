package unnamed;

/**
 * Something a close button ends; b ends it.
 */
public interface CloseButtonTarget {
    void b();
}
