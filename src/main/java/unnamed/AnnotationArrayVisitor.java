package unnamed;

/**
 * Receives the elements of an array argument, class literals with their array levels included.
 */
public interface AnnotationArrayVisitor extends ArrayArgumentVisitor {
    void visitClassLiteral(ClassLiteralValue value);

    /** A nested annotation element, whose arguments may be of any kind. */
    @Override
    AnnotationArgumentVisitor visitNested(ClassIdConverter annotationClassId);
}
