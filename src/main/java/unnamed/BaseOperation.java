/*
 * Abstract type that adds no members of its own to IndexValidator.
 */
package unnamed;

public abstract class BaseOperation extends IndexValidator {
}
