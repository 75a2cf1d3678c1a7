/*
 * Looks up an element's annotations in a map keyed by annotation class.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * The annotations of one element, one per annotation type.
 */
public final class TypeEntry implements AnnotationSource {
    public final HashMap<Class, Annotation> annotations;

    public TypeEntry(HashMap<Class, Annotation> annotations) {
        this.annotations = annotations;
    }

    @Override
    public Annotation getAnnotation(Class acls) {
        // Returns null when the element has no annotation of that class.
        return annotations.get(acls);
    }

    @Override
    public int size() {
        return annotations.size();
    }
}
