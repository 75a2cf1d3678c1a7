package unnamed;

/**
 * The parts of a Java signature whose types are enhanced together: the context they are resolved
 * in and where on the declaration they stand.
 */
public final class fg0 {
    public final JavaResolverContext d;
    public final gg e;

    public fg0(JavaResolverContext context, gg containerApplicabilityType) {
        this.d = context;
        this.e = containerApplicabilityType;
    }
}
