package unnamed;

/**
 * The linear system a set of rows and variables belongs to; rows are updated in its context.
 */
public interface EquationSystem {
}
