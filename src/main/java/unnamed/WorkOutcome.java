package unnamed;

/**
 * How one run of a worker ended, as its runner reports it: finished with a result, failed, or to
 * be retried.
 */
public abstract class WorkOutcome {
}
