package unnamed;

/**
 * What a lazily resolved Java declaration is resolved in; nested declarations get a context of
 * their own over the same components.
 */
public final class JavaResolverContext {
    public final ResolverComponents components;
    /** Resolves the Java type parameters visible in this context; null at the top level. */
    public final ParameterResolver parameterResolver;
    /**
     * The default nullability of the scope, worked out when first read. Both names are the same
     * lazy value: one is handed on to nested contexts, the other is read.
     */
    public final kotlin.Lazy qualifiersDelegate;
    public final kotlin.Lazy lazyDefaultQualifiers;

    public JavaResolverContext(ResolverComponents components) {
        this(components, null, kotlin.LazyKt.lazyOf(null));
    }

    public JavaResolverContext(ResolverComponents components, ParameterResolver parameterResolver,
            kotlin.Lazy qualifiersDelegate) {
        this.components = components;
        this.parameterResolver = parameterResolver;
        this.qualifiersDelegate = qualifiersDelegate;
        this.lazyDefaultQualifiers = qualifiersDelegate;
    }

    /**
     * A context for a declaration that carries annotations of its own: the same components, with
     * defaults that lay the declaration's annotations over this scope's (DispatchLambda case 4).
     */
    public JavaResolverContext withAnnotationsOf(AnnotationOwner owner) {
        return new JavaResolverContext(this.components, this.parameterResolver,
                kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, () -> new DispatchLambda(4, this, owner).invoke()));
    }
}
