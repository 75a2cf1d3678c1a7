package unnamed;

/**
 * Something in a layout's dependency graph that is told when a node it depends on changes.
 */
public interface DependencyListener {
    /** dependency changed (usually: was resolved). */
    void a(DependencyListener dependency);
}
