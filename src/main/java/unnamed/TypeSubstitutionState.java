package unnamed;

/**
 * The state of one subtype check, handed to each step of it so that a step can look at the check
 * it belongs to.
 */
public interface TypeSubstitutionState {
}
