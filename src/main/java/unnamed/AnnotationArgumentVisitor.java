package unnamed;

/**
 * Receives every kind of argument of one annotation, each under its name, then visitEnd.
 */
public interface AnnotationArgumentVisitor extends NestedVisitor {
    void visitClassLiteral(UnderlyingName name, ClassLiteralValue value);

    void visitEnum(UnderlyingName name, ClassIdConverter enumClassId, UnderlyingName enumEntryName);

    /** An annotation-typed argument; null when its arguments are not wanted. */
    AnnotationArgumentVisitor visitAnnotation(UnderlyingName name, ClassIdConverter classId);

    /** An array argument; null when its elements are not wanted. */
    AnnotationArrayVisitor visitArray(UnderlyingName name);
}
