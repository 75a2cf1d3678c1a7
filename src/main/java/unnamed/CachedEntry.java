package unnamed;

/**
 * The single cached instance that CachedHolder keeps; it carries no state of its own.
 */
public final class CachedEntry {
}
