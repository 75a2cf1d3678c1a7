package unnamed;

/**
 * A Java annotation read lazily, which also knows whether it is one of the TYPE_USE nullability
 * annotations that are newly honoured: those only warn instead of changing the type.
 */
public final class mz2 extends LazyAnnotationDescriptor {
    public final boolean g;

    public mz2(JavaResolverContext c, JavaAnnotationElement javaAnnotation, ClassName fqName, boolean freshlySupportedTypeUse) {
        super(c, javaAnnotation, fqName);
        this.g = freshlySupportedTypeUse;
    }
}
