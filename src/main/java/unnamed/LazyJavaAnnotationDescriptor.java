package unnamed;

/**
 * A Java annotation read lazily, which also knows whether it is one of the TYPE_USE nullability
 * annotations that are newly honoured: those only warn instead of changing the type.
 */
public final class LazyJavaAnnotationDescriptor extends LazyAnnotationDescriptor {
    public final boolean g;

    public LazyJavaAnnotationDescriptor(JavaResolverContext c, JavaAnnotationElement javaAnnotation, ClassName fqName, boolean freshlySupportedTypeUse) {
        super(c, javaAnnotation, fqName);
        this.g = freshlySupportedTypeUse;
    }
}
