/*
 * A mapping with no entries: get returns null for every key.
 */
package unnamed;

public final class EmptyTypeSubstitution extends TypeMapping {

    @Override
    public final ProjectionEntry get(AnnotatedType key) {
        return null;
    }

    @Override
    public final String toString() {
        return "Empty TypeSubstitution";
    }
}
