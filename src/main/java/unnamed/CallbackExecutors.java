package unnamed;

import java.util.concurrent.Executor;

/**
 * Executors that load outcomes are delivered on.
 */
public final class CallbackExecutors {
    /** Runs the delivery at once, on the thread that makes it. */
    public static final Executor DIRECT = Runnable::run;

    private CallbackExecutors() {
    }
}
