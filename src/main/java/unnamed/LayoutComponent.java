package unnamed;

/**
 * Marks a layout of the app's own view hierarchy.
 */
public interface LayoutComponent {
}
