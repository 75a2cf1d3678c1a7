package unnamed;

/**
 * Gives the source element a Java declaration was read from, so descriptors made from it can
 * point back at it.
 */
public interface SourceElementFactory {
    SourceElement sourceFor(JavaAnnotationElement element);
}
