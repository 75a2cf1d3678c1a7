package unnamed;

/**
 * Unit of work with no input and no result. Subclasses define execute.
 */
public abstract class Action2 {
    public abstract void execute();
}
