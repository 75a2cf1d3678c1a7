package unnamed;

/**
 * What a lazily resolved Java declaration is resolved in; nested declarations get a context of
 * their own over the same components.
 */
public final class JavaResolverContext {
    public final ResolverComponents components;

    public JavaResolverContext(ResolverComponents components) {
        this.components = components;
    }
}
