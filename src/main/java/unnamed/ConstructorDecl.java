package unnamed;

/**
 * A constructor of a class, named "<init>" on the JVM.
 */
public interface ConstructorDecl extends FunctionDecl, AnnotationOwner {
}
