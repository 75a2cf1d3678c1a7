package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One daemon timer thread that waits out delays for executors that cannot schedule by
 * themselves.
 */
public final class DelayScheduler {
    public static final Scheduler INSTANCE = new IndexedSupplier.ExecutorScheduler(
            Executors.newSingleThreadScheduledExecutor(IndexedSupplier.threads("rx-delay")));

    private DelayScheduler() {
    }
}
