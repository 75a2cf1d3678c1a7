package unnamed;

import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * An immutable set of annotations, one per annotation type, built up one annotation at a time:
 * plus gives a new set and leaves this one as it is. A later annotation of a type replaces the
 * earlier one.
 */
public final class TelemetryFeatures implements AnnotationSource {
    private final HashMap<Class, Annotation> annotations;

    public TelemetryFeatures() {
        this(new HashMap<>());
    }

    private TelemetryFeatures(HashMap<Class, Annotation> annotations) {
        this.annotations = annotations;
    }

    public TelemetryFeatures plus(Annotation annotation) {
        HashMap<Class, Annotation> copy = new HashMap<>(annotations);
        copy.put(annotation.annotationType(), annotation);
        return new TelemetryFeatures(copy);
    }

    /** True when an annotation of the same type is already held. */
    public boolean contains(Annotation annotation) {
        return annotations.containsKey(annotation.annotationType());
    }

    @Override
    public Annotation getAnnotation(Class acls) {
        return annotations.get(acls);
    }

    @Override
    public int size() {
        return annotations.size();
    }

    /** The annotations as a map that later additions to sets made from this one don't change. */
    public TypeEntry asAnnotationMap() {
        return new TypeEntry(new HashMap<>(annotations));
    }
}
