package unnamed;

/**
 * A declaration that can be copied with its types substituted.
 */
public interface SubstitutableNode {
}
