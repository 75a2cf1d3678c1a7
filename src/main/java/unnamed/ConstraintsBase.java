package unnamed;

/**
 * Whether a job's constraints hold right now; subclasses say which case applies and why.
 */
public abstract class ConstraintsBase {
}
