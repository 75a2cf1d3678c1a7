package unnamed;

/**
 * The classes of one Java package, found when first asked for.
 */
public final class LazyJavaPackageScope {
    public final JavaResolverContext b;
    public final JavaPackageFragment o;

    public LazyJavaPackageScope(JavaResolverContext c, JavaPackageFragment ownerDescriptor) {
        this.b = c;
        this.o = ownerDescriptor;
    }
}
