package unnamed;

import java.util.Map;

/**
 * Substitutes types by their constructor: a type whose constructor is a key of the map becomes the
 * mapped projection.
 */
public final class MappedSubstitution extends TypeMapping {
    public final Map map;
    /**
     * Arguments left at their defaults; bit 1 means captured types are not approximated.
     */
    public final int mask;

    public MappedSubstitution(Map map, int mask) {
        Intrinsics.checkNotNullParameter(map, "map");
        this.map = map;
        this.mask = mask;
    }

    @Override
    public ProjectionEntry get(AnnotatedType key) {
        return (ProjectionEntry) this.map.get(key.getTypeConstructor());
    }

    @Override
    public boolean isEmpty() {
        return this.map.isEmpty();
    }
}
