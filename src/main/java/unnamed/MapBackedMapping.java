package unnamed;

import java.util.Map;

/**
 * Replaces a type by the projection stored for its type constructor, e.g. the constructor of an
 * old type parameter mapped to the default type of its copy.
 */
public final class MapBackedMapping extends TypeMapping {
    public final Map map;
    public final int kind;

    public MapBackedMapping(Map map, int kind) {
        Intrinsics.checkNotNullParameter(map, "map");
        this.map = map;
        this.kind = kind;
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
