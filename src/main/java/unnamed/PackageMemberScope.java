package unnamed;

/**
 * The members of a Java package, resolved in the context of the package's fragment.
 */
public final class PackageMemberScope {
    public static final Companion Companion = new Companion();

    public final JavaResolverContext context;
    public final PackageSource packageSource;

    public PackageMemberScope(JavaResolverContext context, PackageSource packageSource) {
        Intrinsics.checkNotNullParameter(context, "c");
        Intrinsics.checkNotNullParameter(packageSource, "jPackage");
        this.context = context;
        this.packageSource = packageSource;
    }

    @Override
    public String toString() {
        return "Java package scope of " + this.packageSource.getFqName().asString();
    }

    /** Holds nothing; stands for the class's static side. */
    public static final class Companion {
        private Companion() {
        }
    }
}
