package unnamed;

/**
 * Whoever receives the quick actions of a large title header; the header reads what it needs
 * from the listener it was given.
 */
public interface QuickActionListener {
}
