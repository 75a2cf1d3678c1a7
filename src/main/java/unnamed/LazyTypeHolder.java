package unnamed;

/**
 * A type that is worked out only when first needed, such as a supertype that would otherwise be
 * resolved while its own class is still being built.
 */
public final class LazyTypeHolder {
    /** Gives the type as a JavaTypeRef. */
    public final ResultSupplier typeProvider;

    public LazyTypeHolder(ResultSupplier typeProvider) {
        this.typeProvider = typeProvider;
    }

    /** The type, null-checked, for the given resolver; see DispatchLambda case 16. */
    public AnnotatedType resolve(TypeMapperHost resolver) {
        return (AnnotatedType) new DispatchLambda(16, resolver, this).invoke();
    }
}
