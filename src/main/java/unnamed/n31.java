package unnamed;

/**
 * Something in a layout's dependency graph that is told when a node it depends on changes.
 */
public interface n31 {
    /** dependency changed (usually: was resolved). */
    void a(n31 dependency);
}
