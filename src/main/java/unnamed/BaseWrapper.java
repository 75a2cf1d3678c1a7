package unnamed;

/**
 * Root of the wrapper hierarchy; holds no state, so subclasses only add constants.
 */
public abstract class BaseWrapper {
}
