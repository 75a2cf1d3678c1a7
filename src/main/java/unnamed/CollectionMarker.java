package unnamed;

/**
 * Marks read-only collections of declarations (annotations, members), which are looked up by name.
 */
public interface CollectionMarker {
}
