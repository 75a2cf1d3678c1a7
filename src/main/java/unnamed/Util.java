package unnamed;

import java.util.concurrent.Callable;

/**
 * Start-up helpers for the shared schedulers.
 */
public final class Util {
    private Util() {
    }

    /**
     * Builds a scheduler from its supplier; a supplier that fails or yields null is a fatal set-up
     * error.
     */
    public static Scheduler createScheduler(Callable<Scheduler> supplier) {
        try {
            Scheduler scheduler = supplier.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable result can't be null");
            }
            return scheduler;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
