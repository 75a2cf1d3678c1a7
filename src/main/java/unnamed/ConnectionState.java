/*
 * Abstract base with no members of its own; everything comes from Checks.
 */
package unnamed;

public abstract class ConnectionState extends Checks {
}
