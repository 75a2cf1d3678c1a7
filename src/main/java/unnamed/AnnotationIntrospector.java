package unnamed;

import com.fasterxml.jackson.annotation.JacksonAnnotationsInside;

import java.lang.annotation.Annotation;

/**
 * Tells which annotations stand for a bundle of others: their own annotations are read as if
 * they were put on the annotated element directly.
 */
public class AnnotationIntrospector {

    /** True when the annotation's type is marked as a bundle. */
    public boolean m0(Annotation ann) {
        return ann.annotationType().getAnnotation(JacksonAnnotationsInside.class) != null;
    }
}
