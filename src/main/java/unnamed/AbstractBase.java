/*
 * Abstract type that only extends IndexValidator and adds no members of its own.
 */
package unnamed;

public abstract class AbstractBase extends IndexValidator {
}
