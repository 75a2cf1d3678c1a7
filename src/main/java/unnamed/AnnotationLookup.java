package unnamed;

/**
 * Reads the annotations of a type from the owner that holds them.
 */
public final class AnnotationLookup {
    private AnnotationLookup() {
    }

    /**
     * A type without an owner has no annotations.
     */
    public static ItemCollection annotationsOf(AnnotationOwner owner) {
        return owner == null ? new EmptyMemberScope() : owner.getAnnotations();
    }
}
