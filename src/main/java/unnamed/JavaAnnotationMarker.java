package unnamed;

/**
 * Marks an annotation descriptor made from a Java annotation rather than from Kotlin metadata.
 */
public interface JavaAnnotationMarker {
}
