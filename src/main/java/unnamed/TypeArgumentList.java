package unnamed;

/**
 * The arguments of a simple type, in the order of its constructor's parameters.
 */
public interface TypeArgumentList {
}
