package unnamed;

import android.content.Context;

/**
 * Default uncaught-exception handler that stores a redacted crash report before the process dies.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;

    /**
     * The handler that was installed before this one; it still runs after the report is stored,
     * so the system's own crash handling is kept. May be null.
     */
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // recordCrash swallows its own failures, so the previous handler is always reached.
        CrashReportStore.recordCrash(context, thread, e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
