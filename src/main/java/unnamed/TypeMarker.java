package unnamed;

/**
 * Marks the classes that stand for a type, so type algorithms can be written against one supertype.
 */
public interface TypeMarker {
}
