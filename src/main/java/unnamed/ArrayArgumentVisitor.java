package unnamed;

/**
 * Receives the elements of an array argument of an annotation, one call per element, then
 * visitEnd.
 */
public interface ArrayArgumentVisitor {
    /** A plain constant element (string, number, boolean...). */
    void visitElement(Object value);

    /** A class literal element. */
    void visitConverter(ClassIdConverter classId);

    /** An enum entry element: the enum class and the entry name. */
    void visitNamed(ClassIdConverter enumClassId, UnderlyingName entryName);

    /** A nested annotation element; null when its arguments are not wanted. */
    NestedVisitor visitNested(ClassIdConverter annotationClassId);

    void visitEnd();
}
