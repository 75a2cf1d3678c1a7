package unnamed;

/**
 * Puts the stored events back on the scheduler at start-up: the event store to read them from and
 * the scheduler that uploads them.
 */
public final class WorkerTask {
    public final Object store;
    public final Object scheduler;

    public WorkerTask(Object store, Object scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
