package unnamed;

/**
 * One argument of a type: a type with a projection (in, out, invariant) or a star.
 */
public interface TypeArgumentRef {
}
