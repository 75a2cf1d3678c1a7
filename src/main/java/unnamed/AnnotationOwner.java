package unnamed;

/**
 * Holds the annotations of a type or declaration.
 */
public interface AnnotationOwner {
    ItemCollection getAnnotations();
}
