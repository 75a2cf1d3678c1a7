package unnamed;

import java.util.Set;

/**
 * Scheduling of uploads at one priority: the base delay before the first attempt, the longest
 * delay allowed between attempts, and the device conditions to wait for (all in milliseconds).
 */
public final class PriorityConfig {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public PriorityConfig(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
