/*
 * Abstract base type that adds no members of its own to Checks.
 */
package unnamed;

public abstract class AbstractEntryBase extends Checks {
}
