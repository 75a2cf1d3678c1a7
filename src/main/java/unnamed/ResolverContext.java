package unnamed;

/**
 * The shared components a deserialized declaration is resolved with; held by each resolver
 * built from it.
 */
public interface ResolverContext {
}
