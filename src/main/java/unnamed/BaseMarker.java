package unnamed;

/**
 * Marks the types a value may stand for; it declares nothing, so any class may carry it.
 */
public interface BaseMarker {
}
