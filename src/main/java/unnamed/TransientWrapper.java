/*
 * Annotation visitor whose string form labels its type as transient, printing "{Transient} : "
 * followed by getType().
 */
package unnamed;

public final class TransientWrapper extends AbstractAnnotationVisitor {
    public TransientWrapper(AnnotatedType annotatedType) {
        super(annotatedType);
    }

    @Override
    public final String toString() {
        return "{Transient} : " + getType();
    }
}
