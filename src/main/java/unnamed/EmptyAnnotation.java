/*
 * A shared instance of the member-less annotation that follows the Annotation contract: equal to
 * any instance of that type, hash 0 as there are no members, and printed with "@" and "()".
 */
package unnamed;

/**
 * Instance of the member-less annotation.
 */
public final class EmptyAnnotation implements NoArgAnnotation {

    @Override
    public final Class annotationType() {
        return NoArgAnnotation.class;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof NoArgAnnotation;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return ClassNames.format(NoArgAnnotation.class, new StringBuilder("@"), "()");
    }

    public static final EmptyAnnotation INSTANCE = new EmptyAnnotation();
}
