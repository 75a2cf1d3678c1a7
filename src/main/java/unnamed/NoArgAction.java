/*
 * Base for actions that run with no arguments and return nothing.
 */
package unnamed;

public abstract class NoArgAction {
    public abstract void execute();
}
