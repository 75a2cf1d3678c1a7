package unnamed;

/**
 * Shared schedulers and default callbacks. A default error callback means the subscriber did not
 * expect errors, so the error is passed to GlobalPlugins as not implemented.
 */
public final class AppSchedulers {
    public static final Scheduler COMPUTATION = LazyHolder.LAZY_ONE;

    /**
     * Does nothing; for subscribers that need no completion step.
     */
    public static final Runnable EMPTY_ACTION = new Runnable() {
        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyAction";
        }
    };

    public static final Runnable emptyAction = EMPTY_ACTION;

    public static final ErrorCallback ERROR_CONSUMER = new ErrorCallback();
    public static final ErrorCallback ON_ERROR = ERROR_CONSUMER;
    public static final ErrorCallback defaultErrorHandler = ERROR_CONSUMER;
    public static final ErrorCallback errorHandler = ERROR_CONSUMER;
    public static final ErrorCallback ERROR_ACTION = ERROR_CONSUMER;

    private AppSchedulers() {
    }

    /**
     * Reports the error it gets; run with no value (as a completion step) it does nothing.
     */
    public static final class ErrorCallback implements ThrowingConsumer<Object>, Runnable {
        @Override
        public void accept(Object error) {
            if (error instanceof Throwable) {
                GlobalPlugins.onError(new OnErrorNotImplementedException((Throwable) error));
            }
        }

        @Override
        public void run() {
        }
    }
}
