package unnamed;

import java.util.concurrent.ScheduledFuture;

/**
 * Work that places itself on the scheduler a configuration gives.
 */
public interface Scheduling {
    ScheduledFuture schedule(ConfigRepository config);
}
