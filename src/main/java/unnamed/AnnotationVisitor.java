package unnamed;

/**
 * Receives the annotations of a compiled class or member, one call per annotation.
 */
public interface AnnotationVisitor {
    /**
     * Returns the visitor for the annotation's arguments, or null when they are not wanted.
     */
    AnnotationArgumentVisitor visitAnnotation(ClassIdConverter classId, SourceElement source);
}
