package unnamed;

/**
 * The parts of a Java signature whose types are enhanced together: the context they are resolved
 * in and where on the declaration they stand.
 */
public final class SignatureParts {
    public final JavaResolverContext d;
    public final AnnotationQualifierApplicabilityType e;

    public SignatureParts(JavaResolverContext context, AnnotationQualifierApplicabilityType containerApplicabilityType) {
        this.d = context;
        this.e = containerApplicabilityType;
    }
}
