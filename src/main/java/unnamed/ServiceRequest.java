package unnamed;

/**
 * One stored unit of background work: its id, the conditions it waits for, how often it repeats
 * and which generation of the work this row describes.
 */
public final class ServiceRequest {
    /** The work id. */
    public final String name;
    public final ServiceQuery constraints;
    /** Repeat interval in milliseconds; zero for one-off work. */
    public final long intervalDuration;
    /** Generation of the work; bumped each time the work is updated in place. */
    public final int target;
    /** Set when the run was stopped from outside rather than finishing on its own. */
    public Boolean interrupted = Boolean.FALSE;

    public ServiceRequest(String name, ServiceQuery constraints, long intervalDuration, int target) {
        this.name = name;
        this.constraints = constraints;
        this.intervalDuration = intervalDuration;
        this.target = target;
    }

    /** Whether the work repeats; periodic work is rescheduled instead of being finished. */
    public final boolean c() {
        return this.intervalDuration != 0L;
    }
}
