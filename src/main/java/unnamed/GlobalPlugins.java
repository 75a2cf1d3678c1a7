package unnamed;

/**
 * Process-wide hook for errors that reactive streams cannot deliver to a subscriber, for example a
 * task that an executor rejects after its subscriber is gone.
 */
public abstract class GlobalPlugins {
    /**
     * Receives every undeliverable error. Volatile so a handler set at start is seen by scheduler
     * threads without further locking.
     */
    public static volatile ThrowingConsumer handler;

    /**
     * Hands the error to the handler. Without a handler, or when the handler itself fails, the
     * error goes to the current thread's uncaught-exception handler, so it is never lost silently.
     */
    public static void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null.");
        }
        ThrowingConsumer consumer = handler;
        if (consumer != null) {
            try {
                consumer.accept(error);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                uncaught(e);
            }
        }
        error.printStackTrace();
        uncaught(error);
    }

    static void uncaught(Throwable error) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler exceptionHandler = thread.getUncaughtExceptionHandler();
        exceptionHandler.uncaughtException(thread, error);
    }
}
