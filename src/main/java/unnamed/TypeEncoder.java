package unnamed;

/**
 * Base of the query helpers. It holds no state; subclasses add their own static helpers.
 */
public abstract class TypeEncoder {
}
