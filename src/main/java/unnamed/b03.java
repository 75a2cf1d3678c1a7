package unnamed;

/**
 * The classes of one Java package, found when first asked for.
 */
public final class b03 {
    public final JavaResolverContext b;
    public final rz3 o;

    public b03(JavaResolverContext c, rz3 ownerDescriptor) {
        this.b = c;
        this.o = ownerDescriptor;
    }
}
