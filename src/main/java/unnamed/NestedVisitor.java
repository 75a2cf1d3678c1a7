package unnamed;

/**
 * Receives the arguments of an annotation found inside another annotation's arguments.
 */
public interface NestedVisitor {
    /** A plain constant argument under its name. */
    void visit(UnderlyingName name, Object value);

    void visitEnd();
}
