/*
 * Declares no members; any subclass inherits the behaviour of Checks.
 */
package unnamed;

public abstract class AbstractRequest extends Checks {}
