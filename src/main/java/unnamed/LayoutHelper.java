package unnamed;

/**
 * The layout that a bounds check measures children against: its children and the start and end
 * of its area.
 */
public interface LayoutHelper {
}
