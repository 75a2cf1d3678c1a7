package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Runs delayed work: the executor both waits out the delay and runs the task, so a scheduled task
 * and one handed over directly share the same threads.
 */
public final class TaskScheduler {
    public final ScheduledExecutorService executor;

    public TaskScheduler(ScheduledExecutorService executor) {
        this.executor = executor;
    }
}
