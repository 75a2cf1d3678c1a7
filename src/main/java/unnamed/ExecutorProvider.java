package unnamed;

import java.util.concurrent.Executor;

/**
 * Executors that task listeners run on.
 */
public final class ExecutorProvider {
    /** Listeners touch views, so by default they run on the main thread. */
    public static final Executor DEFAULT = new MainThreadExecutor(0);

    private ExecutorProvider() {
    }
}
