package unnamed;

/**
 * The classes of one Java package, found when first asked for.
 */
public final class LazyJavaPackageScope {
    public final JavaResolverContext b;
    public final rz3 o;

    public LazyJavaPackageScope(JavaResolverContext c, rz3 ownerDescriptor) {
        this.b = c;
        this.o = ownerDescriptor;
    }
}
