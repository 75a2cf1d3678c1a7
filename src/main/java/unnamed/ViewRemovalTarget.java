package unnamed;

/**
 * Owner of a view that leaves its parent when its exit animation ends (AnimationListener's
 * default kind).
 */
public final class ViewRemovalTarget {
}
