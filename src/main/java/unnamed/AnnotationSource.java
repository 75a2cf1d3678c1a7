package unnamed;

import java.lang.annotation.Annotation;

/**
 * The annotations found on a class or member, looked up by annotation type.
 */
public interface AnnotationSource {
    /** The annotation of the given type, or null when there is none. */
    Annotation getAnnotation(Class acls);

    /** How many annotations there are. */
    int size();
}
