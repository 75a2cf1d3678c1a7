package unnamed;

import java.lang.annotation.Annotation;

/**
 * Where an annotation read through Java reflection comes from: the annotation instance itself.
 */
public final class ReflectAnnotationSource implements SourceElement {
    public final Annotation annotation;

    public ReflectAnnotationSource(Annotation annotation) {
        Intrinsics.checkNotNullParameter(annotation, "annotation");
        this.annotation = annotation;
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + this.annotation;
    }
}
