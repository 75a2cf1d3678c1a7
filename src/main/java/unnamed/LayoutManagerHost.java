package unnamed;

/**
 * A layout manager seen as the layout a bounds check measures its children against.
 */
public interface LayoutManagerHost extends LayoutHelper {
}
