package unnamed;

/**
 * Outcome of one run of a worker. Subclasses carry what the run produced.
 */
public abstract class WorkerResult {
}
