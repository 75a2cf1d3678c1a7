package unnamed;

/**
 * A declaration whose member scope is resolved in the given context; the scope is made on
 * demand for the package it covers.
 */
public final class ScopeOwner {
    public final JavaResolverContext context;

    public ScopeOwner(JavaResolverContext context) {
        this.context = context;
    }

    /** The scope of a Java package in this owner's context; see DispatchLambda case 14. */
    public PackageMemberScope scopeOf(PackageSource packageSource) {
        return (PackageMemberScope) new DispatchLambda(14, this, packageSource).invoke();
    }
}
