package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Runs delayed and periodic work on a plain executor: the scheduler only waits out the delay and
 * then hands the task to the executor, so a slow task never holds up the scheduler thread.
 */
public final class TaskScheduler {
    public final ExecutorService executor;
    public final ScheduledExecutorService scheduler;

    public TaskScheduler(ExecutorService executor, ScheduledExecutorService scheduler) {
        this.executor = executor;
        this.scheduler = scheduler;
    }
}
